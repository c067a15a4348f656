/*
 * Declares how mobile tour screen content is requested: a MobileTourRequest naming content codes
 * goes in, and MobileTourDetails or a DomainResponse error comes back through the callback.
 */
package com.lorrerio.ima.vvmf.data.mobiletourrepository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;

public interface MobileTourDataSource {

    void getMobileTourData(MobileTourRequest request,
                           DataSourceCallBack<MobileTourDetails, DomainResponse> dataSourceCallBack);


}
