package com.lorrerio.ima.vvmf.util.helper;

import android.content.Context;
import android.content.Intent;

import com.lorrerio.artificialrecognition.service.ARServiceContract;
import com.lorrerio.artificialrecognition.service.BearingService;
import com.lorrerio.artificialrecognition.service.LocationService;
import com.lorrerio.artificialrecognition.util.AppUtil;

/**
 * Starts and stops the AR services: the compass bearing and the location. Both read the
 * application context from AppUtil, which is set here first.
 */
public class ServiceHelper implements ARServiceContract {

    private final Context mContext;

    public ServiceHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void startARService() {
        AppUtil.setAppContext(mContext);
        mContext.startService(new Intent(mContext, BearingService.class));
        mContext.startService(new Intent(mContext, LocationService.class));
    }

    @Override
    public void stopARServices() {
        mContext.stopService(new Intent(mContext, BearingService.class));
        mContext.stopService(new Intent(mContext, LocationService.class));
    }
}
