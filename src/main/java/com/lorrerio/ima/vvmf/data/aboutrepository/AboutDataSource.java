/*
 * Contract for fetching about-screen details by code, with the result or a DomainResponse failure
 * delivered through a callback.
 */
package com.lorrerio.ima.vvmf.data.aboutrepository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.about.domain.model.AboutScreenDetails;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;

public interface AboutDataSource {
    void getAboutData(String code, DataSourceCallBack<AboutScreenDetails, DomainResponse> callBack);
}
