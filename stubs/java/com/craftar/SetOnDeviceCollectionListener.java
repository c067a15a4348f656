// Stand-in for the CraftAR SDK, written for this app: outcome of CraftAROnDeviceIR.setCollection.
package com.craftar;

import java.util.List;

public interface SetOnDeviceCollectionListener {

    void collectionReady(List<CraftARError> errors);

    void setCollectionFailed(CraftARError error);

    void setCollectionProgress(double progress);
}
