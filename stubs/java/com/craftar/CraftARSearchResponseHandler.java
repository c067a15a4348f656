// Stand-in for the CraftAR SDK, written for this app: receives search outcomes on the main thread.
package com.craftar;

import java.util.ArrayList;

public interface CraftARSearchResponseHandler {

    void searchResults(ArrayList<CraftARResult> results, long elapsedMs, int requestCode);

    void searchFailed(CraftARError error, int requestCode);
}
