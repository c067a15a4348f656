/*
 * Builds the app's use cases by pairing each with its feature's repository, and each repository
 * with a remote and a local data source taken from their getInstance methods. All members are
 * static. A use-case provider creates a fresh use case on every call and passes it a repository
 * from a helper provider. Those helpers cache nothing themselves, so any reuse of repositories or
 * sources depends only on the getInstance methods. Several use cases share one helper; the
 * sync-data helper, for example, backs eight of them.
 */
package com.lorrerio.ima.vvmf;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrerio.ima.vvmf.about.domain.usecase.AboutUseCase;
import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.dashboard.domain.usecase.GetDashboardNavUseCase;
import com.lorrerio.ima.vvmf.dashboard.domain.usecase.GetHomeTopSecUseCase;
import com.lorrerio.ima.vvmf.data.aboutrepository.AboutRepository;
import com.lorrerio.ima.vvmf.data.aboutrepository.local.AboutLocalDataSource;
import com.lorrerio.ima.vvmf.data.aboutrepository.remote.AboutRemoteDataSource;
import com.lorrerio.ima.vvmf.data.appdemoreprository.AppDemoRepository;
import com.lorrerio.ima.vvmf.data.appdemoreprository.local.AppDemoLocalDataSource;
import com.lorrerio.ima.vvmf.data.appdemoreprository.remote.AppDemoRemoteDataSource;
import com.lorrerio.ima.vvmf.data.dashboardrepository.DashboardRepository;
import com.lorrerio.ima.vvmf.data.dashboardrepository.local.DashboardLocalDataSource;
import com.lorrerio.ima.vvmf.data.dashboardrepository.remote.DashboardRemoteDataSource;
import com.lorrerio.ima.vvmf.data.honorrollrespository.WallScreenRepository;
import com.lorrerio.ima.vvmf.data.honorrollrespository.local.WallLocalDataSource;
import com.lorrerio.ima.vvmf.data.honorrollrespository.remote.WallRemoteDataSource;
import com.lorrerio.ima.vvmf.data.hotspotrepository.HotspotRepository;
import com.lorrerio.ima.vvmf.data.hotspotrepository.local.HotspotLocalDataSource;
import com.lorrerio.ima.vvmf.data.hotspotrepository.remote.HotspotRemoteDataSource;
import com.lorrerio.ima.vvmf.data.introductionrepository.IntroductionScreenRepository;
import com.lorrerio.ima.vvmf.data.introductionrepository.local.IntroductionLocalDataSource;
import com.lorrerio.ima.vvmf.data.introductionrepository.remote.IntroductionRemoteDataSource;
import com.lorrerio.ima.vvmf.data.mediaroom.MediaRoomRepository;
import com.lorrerio.ima.vvmf.data.mediaroom.local.MediaRoomLocalDataSource;
import com.lorrerio.ima.vvmf.data.mediaroom.remote.MediaRoomRemoteDataSource;
import com.lorrerio.ima.vvmf.data.mobiletourrepository.MobileTourRepository;
import com.lorrerio.ima.vvmf.data.mobiletourrepository.local.MobileTourLocalRepository;
import com.lorrerio.ima.vvmf.data.mobiletourrepository.remote.MobileTourRemoteRepository;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.ObjectRecognitionRepository;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.local.ObjectRecognitionLocalRepository;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.remote.ObjectRecognitionRemoteRepository;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefDS;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefRepositoryInterface;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;
import com.lorrerio.ima.vvmf.data.syncdatareprository.local.SyncDataLocalDataSource;
import com.lorrerio.ima.vvmf.data.syncdatareprository.remote.SyncDataRemoteDataSource;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.SyncLocationDataRepository;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.local.SyncLoctionDataLocalDataSource;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.remote.SyncLocationDataRemoteDataSource;
import com.lorrerio.ima.vvmf.data.triviarepository.TriviaDataRepository;
import com.lorrerio.ima.vvmf.data.triviarepository.local.TriviaLocalDataSource;
import com.lorrerio.ima.vvmf.data.triviarepository.remote.TriviaRemoteDataSource;
import com.lorrerio.ima.vvmf.data.video360repository.Video360Repository;
import com.lorrerio.ima.vvmf.data.video360repository.local.Video360LocalDataSource;
import com.lorrerio.ima.vvmf.data.video360repository.remote.Video360RemoteDataSource;
import com.lorrerio.ima.vvmf.honorroll.domain.usecase.WallSearchUseCase;
import com.lorrerio.ima.vvmf.hotspot.domain.usecase.HotspotUseCase;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.IntroductionUseCase;
import com.lorrerio.ima.vvmf.mediaroom.domain.MediaRoomTextUseCase;
import com.lorrerio.ima.vvmf.mediaroom.domain.MediaRoomUseCase;
import com.lorrerio.ima.vvmf.mobiletour.domin.usecase.MobileTourUseCase;
import com.lorrerio.ima.vvmf.objectrecognition.domin.usecase.GetHotspot360VideoListUseCase;
import com.lorrerio.ima.vvmf.objectrecognition.domin.usecase.ObjectRecognitionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadImageUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoFromMapUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.GetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.PrepareMapForVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SyncDataUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.UpdateDbUseCase;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.GetSiteModelCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.SyncLocationDataUseCase;
import com.lorrerio.ima.vvmf.trivia.domin.usecase.TriviaScreenDetailsUseCase;
import com.lorrerio.ima.vvmf.trivia.domin.usecase.TriviaUseCase;
import com.lorrerio.ima.vvmf.video360landing.domin.usecase.GetThreeSixtyVideoUseCase;
import com.lorrerio.ima.vvmf.video360landing.domin.usecase.Video360LandingUseCase;

/**
 * Provides the repositories and use cases, wired to their production data sources.
 */

public class Injection {

    /**
     * Unlike every other repository helper here, this one passes the local source first and the
     * remote source second. Keep that order when editing.
     */
    private static SyncDataRepository provideSyncDataRepository(@NonNull Context context) {
        return SyncDataRepository.getInstance(SyncDataLocalDataSource.getInstance(),
                SyncDataRemoteDataSource.getInstance() );
    }

    /**
     * Sole source for provideMobileTourUseCase. Its two sources carry a Repository suffix, but
     * they still go in remote then local order.
     */
    private static MobileTourRepository provideMobileTourRepository(@NonNull Context context) {
        return MobileTourRepository.getInstance(MobileTourRemoteRepository.getInstance(),
                MobileTourLocalRepository.getInstance() );
    }

    /**
     * Shared by the trivia and trivia screen-detail providers, so a change to these sources
     * affects both.
     */
    private static TriviaDataRepository provideTriviaDataRepository(@NonNull Context context) {
        return TriviaDataRepository.getInstance(TriviaRemoteDataSource.getInstance(),
                TriviaLocalDataSource.getInstance() );
    }

    /**
     * Feeds both IntroductionUseCase and InitIRSDKUseCase.
     */
    private static IntroductionScreenRepository provideIntroductionRepository(@NonNull Context context) {
        return IntroductionScreenRepository.getInstance(IntroductionRemoteDataSource.getInstance(),
                IntroductionLocalDataSource.getInstance() );

    }

    /**
     * Public, unlike the sync, tour, trivia and introduction helpers. Other classes can therefore
     * take this repository directly as well as through provideAboutUseCase.
     */
    public  static AboutRepository provideAboutRepository(@NonNull Context context) {
        return AboutRepository.getInstance(AboutRemoteDataSource.getInstance(),
                AboutLocalDataSource.getInstance() );

    }

    /**
     * Builds WallScreenRepository from the wall sources; provideHonorRollUseCase wraps it in
     * WallSearchUseCase.
     */
    public  static WallScreenRepository provideHonorRollRepository(@NonNull Context context) {
        return WallScreenRepository.getInstance(WallRemoteDataSource.getInstance(),
                WallLocalDataSource.getInstance() );

    }

    public  static AppDemoRepository provideIAppDemoRepository(@NonNull Context context) {
        return AppDemoRepository.getInstance(AppDemoRemoteDataSource.getInstance(),
                AppDemoLocalDataSource.getInstance() );

    }

    /**
     * Shared by the media room and media room text use-case providers.
     */
    public  static MediaRoomRepository provideMediaRoomRepository(@NonNull Context context) {
        return MediaRoomRepository.getInstance(MediaRoomRemoteDataSource.getInstance(),
                MediaRoomLocalDataSource.getInstance() );

    }

    public  static HotspotRepository provideHotspotRepository(@NonNull Context context) {
        return HotspotRepository.getInstance(HotspotRemoteDataSource.getInstance(),
                HotspotLocalDataSource.getInstance() );

    }

    /**
     * Creates a new SharedPrefDS on each call instead of asking a getInstance method, so two
     * callers never get the same object from here.
     */
    public static SharedPrefRepositoryInterface getSessionRepositoryImpl() {

        return new SharedPrefDS();
    }

    @NonNull
    public static UseCaseHandler provideUseCaseHandler() {

        // Returns whatever UseCaseHandler.getInstance yields; nothing is cached in this class.
        return UseCaseHandler.getInstance();
    }

    @NonNull
    public static InitIRSDKUseCase provideInitIRSDKUseCase(@NonNull Context context) {

        // Gets the same introduction helper that provideIntroductionUseCase uses.
        return new InitIRSDKUseCase(provideIntroductionRepository(context));
    }


    @NonNull
    public static SyncDataUseCase provideSyncDataUseCase(@NonNull Context context) {

        // Each call builds a separate use case object; only the repository comes through
        // getInstance.
        return new SyncDataUseCase(provideSyncDataRepository(context));
    }

    @NonNull
    public static PrepareMapForVideoUseCase provideDownloadAllVideoUseCase(@NonNull Context context) {

        return new PrepareMapForVideoUseCase(provideSyncDataRepository(context));

    }

    @NonNull
    public static DownloadVideoFromMapUseCase provideDownloadVideoFromMapUseCase(@NonNull Context context) {

        return new DownloadVideoFromMapUseCase(provideSyncDataRepository(context));
    }

    /**
     * This provider and provideSyncLocationDataUseCase both take the location-sync repository from
     * the helper declared just below.
     */
    @NonNull
    public static GetSiteModelCurrentVersionUseCase provideGetSiteModelCurrentVersionUseCase(@NonNull Context context) {

        return new GetSiteModelCurrentVersionUseCase(provideSyncLoctionDataRepository(context));
    }

    @NonNull
    public static SyncLocationDataUseCase provideSyncLocationDataUseCase(@NonNull Context context) {

        return new SyncLocationDataUseCase(provideSyncLoctionDataRepository(context));
    }

    /**
     * Remote source first and local second, as in most helpers here but not the sync-data one.
     */
    private static SyncLocationDataRepository provideSyncLoctionDataRepository(@NonNull Context context) {

        return SyncLocationDataRepository.getInstance(SyncLocationDataRemoteDataSource.getInstance(),
                SyncLoctionDataLocalDataSource.getInstance());
    }

    @NonNull
    public static DownloadImageUseCase provideDownloadImageUseCase(@NonNull Context context) {

        return new DownloadImageUseCase(provideSyncDataRepository(context));
    }

    @NonNull
    public static UpdateDbUseCase provideUpdateDbUseCaseUseCase(@NonNull Context context) {

        return new UpdateDbUseCase(provideSyncDataRepository(context));
    }

    public static IntroductionUseCase provideIntroductionUseCase(@NonNull Context context){

        return new IntroductionUseCase(provideIntroductionRepository(context));
    }
    public static MobileTourUseCase provideMobileTourUseCase(@NonNull Context context){

        return new MobileTourUseCase(provideMobileTourRepository(context));
    }
    public static AboutUseCase provideAboutUseCase(@NonNull Context context){

        return new AboutUseCase(provideAboutRepository(context));
    }

    public static WallSearchUseCase provideHonorRollUseCase(@NonNull Context context){

        return new WallSearchUseCase(provideHonorRollRepository(context));
    }

    public static AppDemoUseCase provideAppDemoUseCase(@NonNull Context context){

        return new AppDemoUseCase(provideIAppDemoRepository(context));
    }

    /**
     * Backs both dashboard use-case providers; each of their calls asks
     * DashboardRepository.getInstance again.
     */
    private static DashboardRepository provideDashboardRepository(@NonNull Context context){

        return DashboardRepository.getInstance(DashboardRemoteDataSource.getInstance(), DashboardLocalDataSource.getInstance());
    }

    public static GetHomeTopSecUseCase provideGetHomeTopSecUseCase(@NonNull Context context){
        return  new GetHomeTopSecUseCase(provideDashboardRepository(context));
    }

    public static GetDashboardNavUseCase provideGetDashboardNavUseCase(@NonNull Context context){

        return  new GetDashboardNavUseCase(provideDashboardRepository(context));
    }

    /**
     * Reading and writing the app version both build on the sync-data helper rather than a
     * repository of their own.
     */
    public static GetAppCurrentVersionUseCase provideGetAppCurrentVersionUseCase(@NonNull Context context){

        return  new GetAppCurrentVersionUseCase(provideSyncDataRepository(context));
    }
    public static SetAppCurrentVersionUseCase provideSetAppCurrentVersionUseCase(@NonNull Context context){

        return  new SetAppCurrentVersionUseCase(provideSyncDataRepository(context));
    }
     public static DownloadVideoUseCase provideSetDownloadVideoUseCase(@NonNull Context context){

        // The eighth use case built on the sync-data helper, alongside the sync, image, database,
        // map and version providers above.
        return  new DownloadVideoUseCase(provideSyncDataRepository(context));
    }

    public static TriviaUseCase provideSetTriviaUseCaseUseCase(@NonNull Context context){

        return  new TriviaUseCase(provideTriviaDataRepository(context));
     }

     public static TriviaScreenDetailsUseCase provideSetTriviaScreenDetailsUseCase(@NonNull Context context){

        // Built on the same trivia helper as TriviaUseCase.
        return  new TriviaScreenDetailsUseCase(provideTriviaDataRepository(context));
    }

    public static MediaRoomUseCase provideMediaRoomUseCaseUseCase(@NonNull Context context){

        return  new MediaRoomUseCase(provideMediaRoomRepository(context));
     }

     public static MediaRoomTextUseCase provideMediaRoomTextUseCaseUseCase(@NonNull Context context){

        return  new MediaRoomTextUseCase(provideMediaRoomRepository(context));
     }

    public static ObjectRecognitionUseCase provideObjectRecognitionUseCase(@NonNull Context context){

        return  new ObjectRecognitionUseCase(provideObjectRecognitionRepository(context));
    }

    /**
     * Public, like the hotspot and media room helpers. Both the object recognition provider and
     * the hotspot 360-video list provider use it.
     */
    public static ObjectRecognitionRepository provideObjectRecognitionRepository(@NonNull Context context){

        return  ObjectRecognitionRepository.getInstance(ObjectRecognitionRemoteRepository.getInstance(),
                ObjectRecognitionLocalRepository.getInstance());

    }

    public static HotspotUseCase provideHotspotUseCase(@NonNull Context context){

        return  new HotspotUseCase(provideHotspotRepository(context));
    }

    /**
     * Private, so it is reached only through the 360-video landing and three-sixty video providers
     * just below.
     */
    private static Video360Repository provideVideo360Repository(@NonNull Context context){
        return Video360Repository.getInstance(Video360RemoteDataSource.getInstance(),
                Video360LocalDataSource.getInstance());
    }
    public static Video360LandingUseCase provideVideo360LandingUseCase(@NonNull Context context){
        return new Video360LandingUseCase(provideVideo360Repository(context));
    }

    public static GetThreeSixtyVideoUseCase provideGetThreeSixtyVideoUseCase(@NonNull Context context){
        return  new GetThreeSixtyVideoUseCase(provideVideo360Repository(context));
    }

    public static GetHotspot360VideoListUseCase provideGetHotspot360VideoListUseCase(@NonNull Context context){
        // Draws on the object recognition repository rather than provideVideo360Repository.
        return  new GetHotspot360VideoListUseCase(provideObjectRecognitionRepository(context));
    }


}
