/*
 * Assembles the mobile tour screen from the local database in one synchronous call. Each of five
 * content codes from the MobileTourRequest gets the device language as a suffix and is looked up,
 * falling back to the English suffix when no localized row exists. Three lookups use the
 * AppContent table (bottom, middle and top sections) and two use the View table (hot spot and
 * start tour buttons). Selected fields of each row found are copied into a single
 * MobileTourDetails handed to onSuccess, while any exception leads to onError instead.
 */
package com.lorrerio.ima.vvmf.data.mobiletourrepository.local;

import com.craftar.CraftAROnDeviceCollectionManager;
import com.craftar.CraftAROnDeviceIR;
import com.google.gson.InstanceCreator;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mobiletourrepository.MobileTourDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.View;
import com.lorrerio.ima.vvmf.data.model.ViewDao;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class MobileTourLocalRepository implements MobileTourDataSource {
    private static final String TAG = "MobileTourLocalReposito";

    private static MobileTourLocalRepository sINSTANCE;

    /**
     * Lazily creates the shared instance and returns the same object on later calls.
     */
    public static MobileTourLocalRepository getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new MobileTourLocalRepository();
        }
        return sINSTANCE;
    }

    private DataSourceCallBack<InitIRSDKUseCase.RequestValues, DomainResponse> mDataSourceCallBack;

    CraftAROnDeviceIR mCraftAROnDeviceIR;
    CraftAROnDeviceCollectionManager mCollectionManager;


    /**
     * Runs all five lookups in sequence on the calling thread and reports before returning.
     * onSuccess receives one MobileTourDetails with fields filled only for sections that found a
     * row. Any exception thrown during the lookups skips the rest and sends onError instead of
     * partial details.
     */
    @Override
    public void getMobileTourData(MobileTourRequest request, DataSourceCallBack<MobileTourDetails, DomainResponse> dataSourceCallBack) {
        MobileTourDetails mobileTourDetails = new MobileTourDetails();
        List<AppContent> allAppContentData;
        // Read on every call, so a change of the default locale is picked up by the next request;
        // only the language part, such as "de", is used, not the country.
        String currentLanguageCode = Locale.getDefault().getLanguage();

        try {
            // The same session and AppContentDao serve all three content sections below.
            DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
            AppContentDao appContentDao = daoSession.getAppContentDao();
            // if there no the value translated for some reason , so pick it from the default lang (en)
            if (appContentDao.queryBuilder()
                    .where(AppContentDao.Properties.Code.eq(request.getButtomSectionContentCode()
                            + "_" + currentLanguageCode
                    )).count() == 0) {
                // Reached when the localized code has no rows: if getButtomSectionContentCode
                // returns "x" and the language is "de", the count on "x_de" was zero, so this asks
                // for "x_en". If that row is missing too, the list is empty and the section is
                // skipped.
                allAppContentData = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(request.getButtomSectionContentCode()
                                + "_" + "en")).limit(1).list();
            } else {
                // The count check is a separate query, so each section makes two database queries
                // whichever branch is taken.
                allAppContentData = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(request.getButtomSectionContentCode()
                                + "_" +
                                currentLanguageCode)).limit(1).list();
            }
            // When neither translation exists nothing is copied, and the bottom image stays as the
            // new MobileTourDetails left it; the other sections still run.
            if (allAppContentData.size() > 0) {
                AppContent existingAppContent = allAppContentData.get(0);
                InstanceCreator<AppContent> creator = new InstanceCreator<AppContent>() {
                    @Override
                    public AppContent createInstance(Type type) {
                        return existingAppContent;
                    }
                };

                // The bottom section contributes only its image.
                mobileTourDetails.setBottomSectionImage(existingAppContent.getContent_image());

            }


            //  MIDDLE SECTION
            // if there no the value translated for some reason , so pick it from the default lang (en)
            if (appContentDao.queryBuilder()
                    .where(AppContentDao.Properties.Code.eq(request.getMiddleSectionContentCode()
                            + "_" + currentLanguageCode
                    )).count() == 0) {
                // allAppContentData is reassigned in both branches before it is read, so the
                // bottom section's row never leaks into the middle section.
                allAppContentData = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(request.getMiddleSectionContentCode()
                                + "_" + "en")).limit(1).list();
            } else {
                allAppContentData = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(request.getMiddleSectionContentCode()
                                + "_" +
                                currentLanguageCode)).limit(1).list();
            }
            if (allAppContentData.size() > 0) {
                AppContent existingAppContent = allAppContentData.get(0);
                InstanceCreator<AppContent> creator = new InstanceCreator<AppContent>() {
                    @Override
                    public AppContent createInstance(Type type) {
                        return existingAppContent;
                    }
                };
                // The middle section supplies the title, a title logo taken from the row's content
                // image, and the description.
                mobileTourDetails.setTitle(existingAppContent.getTitle());
                mobileTourDetails.setTitleLogo(existingAppContent.getContent_image());
                mobileTourDetails.setDescription(existingAppContent.getDescription());
            }


            //  TOP SECTION
            // if there no the value translated for some reason , so pick it from the default lang (en)
            if (appContentDao.queryBuilder()
                    .where(AppContentDao.Properties.Code.eq(request.getTopSectionContentCode()
                            + "_" + currentLanguageCode
                    )).count() == 0) {
                allAppContentData = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(request.getTopSectionContentCode()
                                + "_" + "en")).limit(1).list();
            } else {
                allAppContentData = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(request.getTopSectionContentCode()
                                + "_" +
                                currentLanguageCode)).limit(1).list();
            }
            if (allAppContentData.size() > 0) {
                AppContent existingAppContent = allAppContentData.get(0);
                InstanceCreator<AppContent> creator = new InstanceCreator<AppContent>() {
                    @Override
                    public AppContent createInstance(Type type) {
                        return existingAppContent;
                    }
                };
                // The top section contributes only its image.
                mobileTourDetails.setTopSectionImage(existingAppContent.getContent_image());

            }


            // Buttons section

            List<View> allViewData;
            // Button texts and colours come from the View table, matched on View_code rather than
            // the AppContent Code column, with the same "_" plus language suffix.
            ViewDao viewDao = daoSession.getViewDao();
            // if there no the value translated for some reason , so pick it from the default lang (en)
            if (viewDao.queryBuilder()
                    .where(ViewDao.Properties.View_code.eq(request.getViewContentCodeForHotSopt()
                            + "_" + currentLanguageCode
                    )).count() == 0) {
                allViewData = viewDao.queryBuilder()
                        .where(ViewDao.Properties.View_code.eq(request.getViewContentCodeForHotSopt()
                                + "_" + "en")).limit(1).list();
            } else {
                allViewData = viewDao.queryBuilder()
                        .where(ViewDao.Properties.View_code.eq(request.getViewContentCodeForHotSopt()
                                + "_" + currentLanguageCode)).limit(1).list();
            }
            // Copies the hot spot button's text, font colour and background colour from one row,
            // so all three values come from the same translation.
            if (allViewData.size() > 0) {
                View existingView = allViewData.get(0);
                InstanceCreator<View> creator = new InstanceCreator<View>() {
                    @Override
                    public View createInstance(Type type) {
                        return existingView;
                    }
                };
                mobileTourDetails.setHotspotButton(existingView.getContent());
                mobileTourDetails.setHotspotButtonColor(existingView.getFont_colour());
                mobileTourDetails.setHotspotButtonBg(existingView.getBackground_colour());
            }

            // if there no the value translated for some reason , so pick it from the default lang (en)
            if (viewDao.queryBuilder()
                    .where(ViewDao.Properties.View_code.eq(request.getViewContentCodeForStartTour()
                            + "_" + currentLanguageCode
                    )).count() == 0) {
                // Falls back to the English start tour row when the current language has none; the
                // list is reassigned here, so the hot spot row is not reused.
                allViewData = viewDao.queryBuilder()
                        .where(ViewDao.Properties.View_code.eq(request.getViewContentCodeForStartTour()
                                + "_" + "en")).limit(1).list();
            } else {
                allViewData = viewDao.queryBuilder()
                        .where(ViewDao.Properties.View_code.eq(request.getViewContentCodeForStartTour()
                                + "_" + currentLanguageCode)).limit(1).list();
            }
            if (allViewData.size() > 0) {
                View existingView = allViewData.get(0);
                InstanceCreator<View> creator = new InstanceCreator<View>() {
                    @Override
                    public View createInstance(Type type) {
                        return existingView;
                    }
                };
                // Same three values as the hot spot button, taken from the start tour row.
                mobileTourDetails.setStartTourButton(existingView.getContent());
                mobileTourDetails.setStartTourButtonColor(existingView.getFont_colour());
                mobileTourDetails.setStartTourBg(existingView.getBackground_colour());
            }

            // Reached only if none of the lookups threw; sections without a row are left unset
            // rather than reported as an error.
            dataSourceCallBack.onSuccess(mobileTourDetails);

        } catch (Exception e) {
            // The error carries a newly built DomainResponse and the caught exception is not
            // passed on. A null request also ends here, because its first getter call throws
            // inside the try.
            dataSourceCallBack.onError(new DomainResponse());
        }
    }


}
