/*
 * Local source for introduction screen content and for starting on-device image recognition.
 * getIntroductionScreenData reads title, video and skip texts from the AppContent table,
 * preferring the device language and falling back to English. initIRSDK stores the caller's
 * callback, then either answers at once if the global collection flag is set, or starts the SDK
 * and adds or syncs the on-device collection. The SDK listener methods carry that work on: add or
 * sync leads to loadCollection, and then to collectionReady or setCollectionFailed, which answer
 * the stored callback.
 */
package com.lorrerio.ima.vvmf.data.introductionrepository.local;

import com.craftar.CraftARError;
import com.craftar.CraftAROnDeviceCollection;
import com.craftar.CraftAROnDeviceCollectionManager;
import com.craftar.CraftAROnDeviceIR;
import com.craftar.CraftARSDK;
import com.craftar.SetOnDeviceCollectionListener;
import com.google.gson.InstanceCreator;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.introductionrepository.IntroductionDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class IntroductionLocalDataSource implements IntroductionDataSource,SetOnDeviceCollectionListener,
        CraftAROnDeviceCollectionManager.AddCollectionListener,
        CraftAROnDeviceCollectionManager.SyncCollectionListener {
    private static final String TAG = "IntroductionLocalDataSo";

    private static IntroductionLocalDataSource sINSTANCE;

    /**
     * Callback from the most recent initIRSDK call; the SDK listener methods report to it, so a
     * second call before completion replaces the first caller.
     */
    private DataSourceCallBack<InitIRSDKUseCase.RequestValues, DomainResponse> mDataSourceCallBack;
    private static boolean isClicked = false;

    /**
     * Object used to do Image Recognition using a on device Collection
     */
    private CraftAROnDeviceIR mCraftAROnDeviceIR;


    /**
     * Single shared instance, so the stored callback and the recognition object stay with the
     * listener that the SDK calls back.
     */
    public static IntroductionLocalDataSource getInstance() {

        if (sINSTANCE == null) {
            sINSTANCE = new IntroductionLocalDataSource();
        }

        return sINSTANCE;
    }


    @Override
    public void getIntroductionScreenData(String key, DataSourceCallBack<IntroductionScreenDetails, DomainResponse> introductionLocalCallBack) {


        String appLanguage ;
         // Two-letter style language code from the default locale, used as the suffix of each
         // content code.
         appLanguage = Locale.getDefault().getLanguage();
        List<AppContent> appContentsTitle;
        List<AppContent> appContentDescription;
        List<AppContent> appContentSkip;

        try {

            IntroductionScreenDetails introductionScreenDetails = new IntroductionScreenDetails();
            AppContentDao appContentDao = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();

            // Code is key plus "_" plus language, e.g. key "intro" on a German device looks for
            // "intro_de" and, if no such row exists, uses "intro_en"; limit(1) keeps the first
            // match.
            if (appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq(key + "_" + appLanguage)).count() == 0)
                appContentsTitle =appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq(key + "_" + "en")).limit(1).list();
            else
                appContentsTitle =appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq(key + "_" + appLanguage)).limit(1).list();

            // If any of the three lookups finds no row, or an exception is thrown, onError
            // reports it.
            if (appContentsTitle.size() > 0) {
                // The title row supplies both the screen title and the background image.
                AppContent title=appContentsTitle.get(0);

                // Define an instance creator for ContentBody
                InstanceCreator contentBody = new InstanceCreator<AppContent>() {
                    public AppContent createInstance(Type type) {
                        return title;
                    }
                };

                introductionScreenDetails.setTitle(title.getTitle());

                introductionScreenDetails.setBackgroundImage(title.getContent_image());

                // Unlike the title, this code has a fixed prefix and does not depend on key; the
                // same language fallback applies.
                if (appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("intro_Screen_video_details_" + appLanguage)).count() == 0)
                    appContentDescription =appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("intro_Screen_video_details_" + "en")).limit(1).list();
                else
                    appContentDescription =appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("intro_Screen_video_details_" + appLanguage)).limit(1).list();

                if (appContentDescription.size() > 0) {
                    AppContent description=appContentDescription.get(0);

                    // Define an instance creator for ContentBody
                    InstanceCreator contentBodyDescription = new InstanceCreator<AppContent>() {
                        public AppContent createInstance(Type type) {
                            return description;
                        }
                    };

                    introductionScreenDetails.setShowVideoButtonTitle(description.getTitle());

                    introductionScreenDetails.setShowVideoDescriptionText(description.getDescription());

                    // The skip label uses the same fixed-prefix lookup with the English fallback.
                    if (appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("intro_Screen_skip_" + appLanguage)).count() == 0)
                        appContentSkip =appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("intro_Screen_skip_" + "en")).limit(1).list();
                    else
                        appContentSkip =appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("intro_Screen_skip_" + appLanguage)).limit(1).list();

                    if (appContentSkip.size() > 0) {
                        AppContent skip=appContentSkip.get(0);

                        // Define an instance creator for ContentBody
                        InstanceCreator contentBodySkip = new InstanceCreator<AppContent>() {
                            public AppContent createInstance(Type type) {
                                return skip;
                            }
                        };

                        // onSuccess is reached only after all three lookups found a row, so every
                        // field set above has a value.
                        introductionScreenDetails.setSkipIntro(skip.getTitle());

                        //Call the callback with success data
                        introductionLocalCallBack.onSuccess(introductionScreenDetails);
                    } else introductionLocalCallBack.onError(new DomainResponse());
                } else introductionLocalCallBack.onError(new DomainResponse());
            } else introductionLocalCallBack.onError(new DomainResponse());
        } catch (Exception e) {
            // Any exception, for instance from obtaining the DAO session, reaches the caller as an
            // empty DomainResponse.
            introductionLocalCallBack.onError(new DomainResponse());
        }

    }


    @Override
    public void initIRSDK(DataSourceCallBack<InitIRSDKUseCase.RequestValues, DomainResponse> mDataSourceCallBack) {

        // Stored before any SDK work starts, because the results arrive later through the listener
        // methods, which read this field.
        this.mDataSourceCallBack = mDataSourceCallBack;

        // The flag is set only in collectionReady; once it is true, later calls succeed at once
        // without touching the SDK.
        if (!AppConstants.isCatchoomCollectionLoaded) {

            onCreateCode();
        } else {
            this.mDataSourceCallBack.onSuccess(new InitIRSDKUseCase.RequestValues());
        }

    }


    /**
     * Initializes the SDK and adds or syncs the on device collection.
     */
    private void onCreateCode() {
        // The manager is looked up by collectionToken, while addCollection receives
        // collectionLocalToken, so the two values cannot be swapped.
        String collectionToken = "3e219504521c4273";
        String collectionLocalToken = "com.lorrerio.ima.vvmf.zip";

        // The SDK must be initialized with the application context before its collection manager
        // and recognition instances are fetched.
        CraftARSDK.Instance().init(MemorialApplication.getAppContext());

        /* Initialize the on device collection manager*/
        CraftAROnDeviceCollectionManager mCraftAROnDeviceCollectionManager = CraftAROnDeviceCollectionManager.Instance();
        // Kept in a field because loadCollection needs it when the add or sync callbacks arrive
        // later.
        mCraftAROnDeviceIR = CraftAROnDeviceIR.Instance();


        // null means the collection is not installed yet, so it is added; otherwise the installed
        // copy is synced. Both paths end in loadCollection or in an error.
        CraftAROnDeviceCollection collection = mCraftAROnDeviceCollectionManager.get(collectionToken);

        if (collection == null) {
            mCraftAROnDeviceCollectionManager.addCollection(collectionLocalToken, IntroductionLocalDataSource.this);

        } else {
            collection.sync(IntroductionLocalDataSource.this);


        }

    }


    /**
     * Callback fired when a previous added collection was installed.
     */

    @Override
    public void collectionReady(List<CraftARError> errors) {


        // Set whatever the errors list contains, so later initIRSDK calls skip the SDK work.
        AppConstants.isCatchoomCollectionLoaded = true;

        // Guards the case where the SDK reports readiness without a stored callback.
        if (this.mDataSourceCallBack != null)
            this.mDataSourceCallBack.onSuccess(new InitIRSDKUseCase.RequestValues());


    }

    /**
     * Callback fired when a new collection is added to the manager.
     * When a collection is added it is not immediately available for use.
     */
    @Override
    public void collectionAdded(CraftAROnDeviceCollection collection) {
        // Added collections cannot be used yet; setting them on the recognition object is what
        // leads to collectionReady.
        loadCollection(collection);
    }

    @Override
    public void addCollectionFailed(CraftARError error) {
        // Both branches do nothing; whatever the error, the pending initIRSDK caller is told.
        switch (error.getErrorCode()) {
            case COLLECTION_BUNDLE_SDK_VERSION_IS_OLD:
            case COLLECTION_BUNDLE_VERSION_IS_OLD:
                break;
            default:
                break;
        }
        // Reads the stored callback without a null check, so it relies on initIRSDK having set it.
        this.mDataSourceCallBack.onError(new DomainResponse());

    }

    private void loadCollection(CraftAROnDeviceCollection collection) {

        // This object is the listener, so the result comes back as collectionReady or
        // setCollectionFailed; mCraftAROnDeviceIR must have been set by onCreateCode.
        mCraftAROnDeviceIR.setCollection(collection, this);

    }

    @Override
    public void syncProgress(CraftAROnDeviceCollection collection, float progress) {

    }

    @Override
    public void syncSuccessful(CraftAROnDeviceCollection collection) {
        String text = "Synced Succesfully: " + collection.getName();
        loadCollection(collection);
    }

    @Override
    public void syncFailed(CraftAROnDeviceCollection collection, CraftARError error) {
        String text = "Synced Failed: " + collection.getName();
        // A failed sync still loads the installed collection, so the caller can still reach
        // success.
        loadCollection(collection);
    }

    @Override
    public void syncFinishedWithErrors(CraftAROnDeviceCollection collection, int numSuccessfulItems, int numFailedItems) {
        // A partial sync ends the flow with an error, and the collection is not loaded.
        this.mDataSourceCallBack.onError(new DomainResponse());

    }

    @Override
    public void addCollectionProgress(float progress) {

    }

    /**
     * A failure to set the collection is reported to the pending initIRSDK caller.
     */
    @Override
    public void setCollectionFailed(CraftARError error) {
        // Ends the initIRSDK flow with an empty DomainResponse; collectionReady is not called, so
        // the loaded flag stays false.
        this.mDataSourceCallBack.onError(new DomainResponse());
    }

    @Override
    public void setCollectionProgress(double progress) {

    }

}
