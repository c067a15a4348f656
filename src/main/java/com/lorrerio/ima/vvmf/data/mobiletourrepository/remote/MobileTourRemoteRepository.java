package com.lorrerio.ima.vvmf.data.mobiletourrepository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mobiletourrepository.MobileTourDataSource;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;

/**
 * The remote side of the mobile tour content. getInstance creates one instance on first use and
 * returns that same one afterwards.
 */
public class MobileTourRemoteRepository implements MobileTourDataSource {

    private static MobileTourRemoteRepository sINSTANCE = null;

    public static MobileTourRemoteRepository getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new MobileTourRemoteRepository();
        }
        return sINSTANCE;
    }

    @Override
    public void getMobileTourData(MobileTourRequest request,
                                  DataSourceCallBack<MobileTourDetails, DomainResponse> dataSourceCallBack) {

    }
}
