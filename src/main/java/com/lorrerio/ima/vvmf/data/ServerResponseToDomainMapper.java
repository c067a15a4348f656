/*
 * Maps a ServerResponseEntity to a DomainResponse, copying the status code and setting success
 * only for the exact, case-sensitive status "OK"; a null status throws.
 */
package com.lorrerio.ima.vvmf.data;

import com.lorrerio.ima.vvmf.DomainResponse;

public class ServerResponseToDomainMapper {
    public static DomainResponse transformToDomain(ServerResponseEntity serverResponseEntity) {
        DomainResponse domainResponse = new DomainResponse();
        domainResponse.setStatusCode(serverResponseEntity.getStatusCode());
        domainResponse.setSuccess(serverResponseEntity.getStatus().equals("OK"));
        return domainResponse;
    }
}
