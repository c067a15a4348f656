/*
 * Runs the wall search against the remote service and turns its tabular JSON reply into a list of
 * WallDataModel records. getWallSearchData converts the criteria into form fields, sends them
 * through the WallSearchAPI proxy on a new thread and observes the reply on the Android main
 * thread. The reply holds a COLUMNS array of names and a DATA array of rows.
 * FindPeopleFinderDataIndex maps each recognised column name to its position, then
 * parseDataToPeopleFinderDataModel reads every row by those positions. Transport errors become a
 * DomainResponse built from the server response, and parse failures report an empty
 * DomainResponse.
 */
package com.lorrerio.ima.vvmf.data.honorrollrespository.remote;

import android.util.Base64;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.ApiClient;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.RetrofitException;
import com.lorrerio.ima.vvmf.data.ServerResponseEntity;
import com.lorrerio.ima.vvmf.data.ServerResponseToDomainMapper;
import com.lorrerio.ima.vvmf.data.honorrollrespository.WallDataSource;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.lorrerio.ima.vvmf.util.Logger;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WallRemoteDataSource implements WallDataSource {
    private static WallRemoteDataSource INSTANCE;

    /**
     * Holds the callback of the latest search. The parse steps report through the callback of the
     * search whose reply they parse, which the observer hands them.
     */
    private DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack;
    /**
     * Each parse fills a new list and passes it to onSuccess, so a later reply leaves an earlier
     * caller's list as it was.
     */
    private List<WallDataModel> wallDataModels = new ArrayList<>();

    public static WallRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WallRemoteDataSource();
        }
        return INSTANCE;
    }
    @Override
    public void getWallSearchData(WallSearchRequestModel searchRequestModel, DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack) {

        this.dataSourceCallBack = dataSourceCallBack;

        // Numeric criteria default to an empty string and are filled only when greater than zero,
        // so 0 means no filter: birth month 7 is sent as "7", while birth month 0 is sent as an
        // empty field.
        String birth_month = "";
        String birth_year = "";
        String birth_day = "";
        String casul_month = "";
        String casul_year = "";
        String casul_day = "";
        String photo_ind = "";

        if (searchRequestModel.getBirthMonth() > 0)
            birth_month = searchRequestModel.getBirthMonth()+"";
        if (searchRequestModel.getBirthYear() > 0)
            birth_year = searchRequestModel.getBirthYear()+"";
        if (searchRequestModel.getBirthday() > 0)
            birth_day = searchRequestModel.getBirthday()+"";
        if (searchRequestModel.getCasulMonth() > 0)
            casul_month = searchRequestModel.getCasulMonth()+"";
        if (searchRequestModel.getCasulYear() > 0)
            casul_year = searchRequestModel.getCasulYear()+"";
        if (searchRequestModel.getCasulDay() > 0)
            casul_day = searchRequestModel.getCasulDay()+"";
        // The photo indicator is tested for null rather than for a positive value, and its string
        // form is sent when present.
        if( searchRequestModel.getWallPhotoIND() != null )
            photo_ind = searchRequestModel.getWallPhotoIND()+"";

        // The Authorization header is Basic auth built from a fixed user:password string; NO_WRAP
        // keeps the Base64 output free of line breaks inside the header value. Arguments are
        // positional and must follow the parameter order of doFindPeople, e.g. month, day, then
        // year for both dates.
        ApiClient.getClient().create(WallSearchAPI.class).
                doFindPeople("Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(), Base64.NO_WRAP),
                            searchRequestModel.getLastName(),
                            searchRequestModel.getFirstName(),
                            searchRequestModel.getFullname(),
                            searchRequestModel.getWallCity(),
                            searchRequestModel.getBranchOfServices(),
                            searchRequestModel.getRankCode(),
                            birth_month,
                            birth_day,
                            birth_year,
                            casul_month,
                            casul_day,
                            casul_year,
                            searchRequestModel.getWallstate(),
                            searchRequestModel.getWallCountry(),
                            searchRequestModel.getWallProvince(),
                            searchRequestModel.getWallMiaId(),
                            photo_ind,
                            searchRequestModel.getWallPageNo(),
                            searchRequestModel.getWallRowsDisplayed())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError  " + e);
                        // The throwable is cast to RetrofitException to read the server response
                        // it carries, which the mapper turns into the DomainResponse handed to the
                        // caller.
                        ServerResponseEntity serverResponseEntity = ((RetrofitException) e).getServerResponse();
                        DomainResponse domainResponse = ServerResponseToDomainMapper.transformToDomain(serverResponseEntity);
                        dataSourceCallBack.onError(domainResponse);
                    }
                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {

                    try {
                        // Reads the whole body as text. A null body, which Retrofit gives for an
                        // unsuccessful HTTP status, or a body that is not JSON throws here, and
                        // the catch below reports an empty DomainResponse. The same catch also
                        // receives non-JSONException exceptions thrown further down the parse.
                        JSONObject jsonRootObject = new JSONObject(responseBodyResponse.body().string());

                        FindPeopleFinderDataIndex(jsonRootObject, dataSourceCallBack);
                    }catch (Exception e){
                        dataSourceCallBack.onError(new DomainResponse());
                    }
                    }
                });

    }

    /**
     * Maps column name to column index for the names in AppConstants.WALL_CODE, compared
     * case-insensitively, and leaves out other columns; e.g. COLUMNS ["WALL_ID_NO", "FIRSTNAME"]
     * gives WALL_ID_NO to 0 and FIRSTNAME to 1. The key is spelled as in the reply, while the row
     * parser looks keys up in upper case. A repeated name keeps its last index.
     */
    private void FindPeopleFinderDataIndex(JSONObject jObj, DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack) {
        HashMap<String, Integer> mapCodeAndIndex = new HashMap<>();
        try {
            // A reply without a COLUMNS array throws JSONException, which ends in onError with an
            // empty DomainResponse.
            JSONArray jsonArrayxColumns = jObj.getJSONArray("COLUMNS");
            for (int i = 0; i < jsonArrayxColumns.length(); i++) {
                for(int j = 0 ; j <= AppConstants.WALL_CODE.length-1 ;j++){
                    if (jsonArrayxColumns.getString(i).equalsIgnoreCase(AppConstants.WALL_CODE[j]))
                        mapCodeAndIndex.put(jsonArrayxColumns.getString(i), i);
                }
            }
            parseDataToPeopleFinderDataModel(jObj, mapCodeAndIndex, dataSourceCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
            dataSourceCallBack.onError(new DomainResponse());
        }
    }
    /**
     * Turns each DATA row into one WallDataModel, reading every field at the index the map gives
     * for its column name. If a column is absent from the map, get returns null and unboxing it
     * throws NullPointerException, which this catch does not handle, so the catch in onNext
     * reports it.
     */
    private void parseDataToPeopleFinderDataModel(JSONObject rootObject, HashMap<String, Integer> mapCodeAndIndex, DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack) {
        try {
            JSONArray jsonArrayData = rootObject.getJSONArray("DATA");
            wallDataModels = new ArrayList<>();
            for (int index = 0; index < jsonArrayData.length(); index++) {
                JSONArray jsonArrayRow = jsonArrayData.getJSONArray(index);
                WallDataModel wallDataModel = new WallDataModel();

                // getString turns non-string cell values into text, and an index beyond the row's
                // length throws JSONException.
                wallDataModel.setWallIdNo(jsonArrayRow.getString(mapCodeAndIndex.get("WALL_ID_NO")));
                wallDataModel.setFistName(jsonArrayRow.getString(mapCodeAndIndex.get("FIRSTNAME")));
                wallDataModel.setLastName(jsonArrayRow.getString(mapCodeAndIndex.get("LASTNAME")));
                wallDataModel.setImageUrl(jsonArrayRow.getString(mapCodeAndIndex.get("FILENAME")));
                wallDataModel.setWallName(jsonArrayRow.getString(mapCodeAndIndex.get("WALL_NAME")));
                wallDataModel.setBranchOfService(jsonArrayRow.getString(mapCodeAndIndex.get("SERVICE")));
                wallDataModel.setDateOfCasualty(jsonArrayRow.getString(mapCodeAndIndex.get("CASUL_DATE")));
                wallDataModel.setDateOfBirth(jsonArrayRow.getString(mapCodeAndIndex.get("BIRTH_DATE")));
                wallDataModel.setHomeOfRecord(jsonArrayRow.getString(mapCodeAndIndex.get("HOME_RECRD")));
                wallDataModel.setCountyOfRecord((jsonArrayRow.getString(mapCodeAndIndex.get("COUNTY"))));
                wallDataModel.setState(jsonArrayRow.getString(mapCodeAndIndex.get("HOME_ST_RC")));
                wallDataModel.setRank(jsonArrayRow.getString(mapCodeAndIndex.get("RANK_CODE")));
                wallDataModel.setCasualtyProvince(jsonArrayRow.getString(mapCodeAndIndex.get("PROVINCE")));
                // Panel and row are joined with a comma, and ".0" is removed from the row text so
                // a number read as 12.0 shows as 12: panel "A" and row 12.0 give "A, 12".
                wallDataModel.setPanelLine(jsonArrayRow.getString(mapCodeAndIndex.get("PANEL"))+", "+jsonArrayRow.getString(mapCodeAndIndex.get("ROW_NUMBER")).replace(".0",""));

                wallDataModels.add(wallDataModel);
            }
            // onSuccess is called once with the whole list; a DATA array with no rows yields an
            // empty list through onSuccess, not onError.
            dataSourceCallBack.onSuccess(wallDataModels);
        } catch (JSONException e) {
            e.printStackTrace();
            dataSourceCallBack.onError(new DomainResponse());
        }
    }
}
