/*
 * Builds and starts each request the app sends to its backend, one static method per endpoint.
 * Every method follows the same steps: it makes an HttpResult bound to the response class the
 * callback expects, fills an HttpParams with the request fields, wraps both in an ApiRequest with
 * the context, loading flag, base URL and path, and starts it through one of the ApiRequest start
 * methods. The reply reaches the caller only through the ApiCallBack, so none of these methods
 * returns data. The class holds no state, so calls are independent and may come in any order. Most
 * methods use ApiURL.getBaseApi() as the base; getRankOrder uses a host fixed in its own body, the
 * two getWx methods take host and path from the caller, and three home-page methods read the
 * cached user from UserPrefs to add a province filter.
 */
package com.calrivan.gaokao.api;

import android.content.Context;
import android.text.TextUtils;

import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.entity.RespBase;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.framework.HttpResult;

import com.calrivan.gaokao.entity.RespAlipay;
import com.calrivan.gaokao.entity.RespAspirationCollegeList;
import com.calrivan.gaokao.entity.RespAspirationCountIds;
import com.calrivan.gaokao.entity.RespAspirationOrder;
import com.calrivan.gaokao.entity.RespAspirationPlanList;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespCashNums;
import com.calrivan.gaokao.entity.RespCashRecord;
import com.calrivan.gaokao.entity.RespCashRecordCount;
import com.calrivan.gaokao.entity.RespCollegeCount;
import com.calrivan.gaokao.entity.RespCollegeDetail;
import com.calrivan.gaokao.entity.RespCollegeList;
import com.calrivan.gaokao.entity.RespCollegeListAll;
import com.calrivan.gaokao.entity.RespCollegeMajorList;
import com.calrivan.gaokao.entity.RespCollegeMajorScoreList;
import com.calrivan.gaokao.entity.RespCollegeParam;
import com.calrivan.gaokao.entity.RespCollegePlanList;
import com.calrivan.gaokao.entity.RespCollegeScoreList;
import com.calrivan.gaokao.entity.RespCollegeStatistics;
import com.calrivan.gaokao.entity.RespDictList;
import com.calrivan.gaokao.entity.RespHomeAdvMenu;
import com.calrivan.gaokao.entity.RespHomeCollege;
import com.calrivan.gaokao.entity.RespHomeMajor;
import com.calrivan.gaokao.entity.RespLogin;
import com.calrivan.gaokao.entity.RespMajorColletionList;
import com.calrivan.gaokao.entity.RespMajorDetail;
import com.calrivan.gaokao.entity.RespMajorList;
import com.calrivan.gaokao.entity.RespMajorRecommendCollege;
import com.calrivan.gaokao.entity.RespMarketInfo;
import com.calrivan.gaokao.entity.RespMoniCollegeList;
import com.calrivan.gaokao.entity.RespMoniCollegeMajorList;
import com.calrivan.gaokao.entity.RespNewsDetail;
import com.calrivan.gaokao.entity.RespNewsList;
import com.calrivan.gaokao.entity.RespNewsTypeList;
import com.calrivan.gaokao.entity.RespProvinceScoreList;
import com.calrivan.gaokao.entity.RespScoreRank;
import com.calrivan.gaokao.entity.RespSendSms;
import com.calrivan.gaokao.entity.RespShare;
import com.calrivan.gaokao.entity.RespStatistics;
import com.calrivan.gaokao.entity.RespSystemConfig;
import com.calrivan.gaokao.entity.RespTestInfo;
import com.calrivan.gaokao.entity.RespTestQuestionList;
import com.calrivan.gaokao.entity.RespTestRecordList;
import com.calrivan.gaokao.entity.RespTestResult;
import com.calrivan.gaokao.entity.RespUploadFile;
import com.calrivan.gaokao.entity.RespUser;
import com.calrivan.gaokao.entity.RespVer;
import com.calrivan.gaokao.entity.RespVipList;
import com.calrivan.gaokao.entity.RespWxLogin;
import com.calrivan.gaokao.entity.RespWxpay;
import com.calrivan.gaokao.entity.RespZnMajorList;
import com.calrivan.gaokao.entity.RespZnParam;
import com.calrivan.gaokao.entity.VoAspirationCollege;
import com.calrivan.gaokao.entity.VoMoniCollege;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

import org.json.JSONArray;

/**
 * Only static methods are declared, so callers use the class name directly. Each method builds
 * fresh HttpResult, HttpParams and ApiRequest objects on every call, and nothing is cached or
 * shared between calls.
 */
public class ApiImpl {

    /**
     * Sends no fields and starts through getStart; the reply is parsed into RespSystemConfig and
     * handed to callBack. isShowLoading is only forwarded to the ApiRequest constructor here, as
     * in every other method of this class.
     */
    public static void getSystemConfig(Context context, boolean isShowLoading, final ApiCallBack<RespSystemConfig> callBack){
        HttpResult<RespSystemConfig> response = new HttpResult<>(RespSystemConfig.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespSystemConfig> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/system/api/config/go/getSysConfig", params, callBack, response);
        request.getStart();
    }

    //联合劵模块
    public static void getCashRecordCount(Context context, boolean isShowLoading, final ApiCallBack<RespCashRecordCount> callBack){
        // Takes no input beyond context and the loading flag. An empty HttpParams is still built,
        // because the ApiRequest constructor takes one in every method here.
        HttpResult<RespCashRecordCount> response = new HttpResult<>(RespCashRecordCount.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespCashRecordCount> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/cashRecord/go/getPromotionInformationVO", params, callBack, response);
        request.getStart();
    }
    /**
     * event is forwarded unchecked as the only field and posted through postStart. The reply is
     * parsed into RespBaseData, which the callback receives.
     */
    public static void addEventRecord(Context context, boolean isShowLoading, String event, final ApiCallBack<RespBaseData> callBack){
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        params.put("event",event);
        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/eventRecord/go/add", params, callBack, response);
        request.postStart();
    }
    /**
     * Pages through cash records filtered by cashStatus. pageSize is fixed at 10 and searchCount
     * at true, so only pageNum and cashStatus change between calls; for example, the second page
     * of the same status is asked for with pageNum 2 and the unchanged cashStatus.
     */
    public static void getCashRecords(Context context, boolean isShowLoading, int cashStatus, int pageNum, final ApiCallBack<RespCashRecord> callBack){
        HttpResult<RespCashRecord> response = new HttpResult<>(RespCashRecord.class);
        HttpParams params = new HttpParams();
        params.put("cashStatus",cashStatus);
        params.put("pageNum",pageNum);
        params.put("pageSize",10);
        params.put("searchCount",true);
        ApiRequest<RespCashRecord> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/cashRecord/page/query", params, callBack, response);
        request.postStart();
    }
    /**
     * A bare request like getCashRecordCount, with no fields, started through getStart rather than
     * postStart; the reply is parsed into RespCashNums.
     */
    public static void getCashNums(Context context, boolean isShowLoading, final ApiCallBack<RespCashNums> callBack){
        HttpResult<RespCashNums> response = new HttpResult<>(RespCashNums.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespCashNums> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/cashRecord/getInvitationStatistics", params, callBack, response);
        request.getStart();
    }


    //模拟志愿新增获取计划列表
    public static void getCollegePlanList(Context context, boolean isShowLoading, String schoolUUID, String hisYear, final ApiCallBack<RespCollegePlanList> callBack){
        // Only schoolUUID and hisYear come from the caller; provinceName, typeName and entrantType
        // are always added as empty strings, since no argument supplies them. The school key is
        // spelled schoolUUID here, unlike schoolUuid in the other college calls, so the two keys
        // are not interchangeable when editing.
        HttpResult<RespCollegePlanList> response = new HttpResult<>(RespCollegePlanList.class);
        HttpParams params = new HttpParams();
        params.put("schoolUUID", schoolUUID);
        params.put("hisYear", hisYear);
        params.put("provinceName", "");
        params.put("typeName", "");
        params.put("entrantType", "");

        ApiRequest<RespCollegePlanList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/enrollmentPlan/queryEnrollmentList", params, callBack, response);
        request.postStart();
    }




    /**
     * No fields are sent; the reply is parsed into RespTestInfo. Like every parameterless call
     * here, it still builds an empty HttpParams for the constructor.
     */
    public static void getTestInfo(Context context, boolean isShowLoading, final ApiCallBack<RespTestInfo> callBack){
        HttpResult<RespTestInfo> response = new HttpResult<>(RespTestInfo.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespTestInfo> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/order/api/testOrderInfo/go/getAppraisalDesc", params, callBack, response);
        request.getStart();
    }

    /**
     * Same paging pattern as getCashRecords: pageSize fixed at 10 and searchCount true, with
     * pageNum the only caller value, posted through postStart.
     */
    public static void getTestRecordList(Context context, boolean isShowLoading, int pageNum, final ApiCallBack<RespTestRecordList> callBack){
        HttpResult<RespTestRecordList> response = new HttpResult<>(RespTestRecordList.class);
        HttpParams params = new HttpParams();
        params.put("searchCount",true);
        params.put("pageNum",pageNum);
        params.put("pageSize",10);
        ApiRequest<RespTestRecordList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/topic/getTestRecord", params, callBack, response);
        request.postStart();
    }

    /**
     * score is always sent as an int; testRecordId is optional and decides whether the result is
     * tied to a stored record. The call starts through getStart.
     */
    public static void getTestResult(Context context, boolean isShowLoading, int score, String testRecordId, final ApiCallBack<RespTestResult> callBack){
        HttpResult<RespTestResult> response = new HttpResult<>(RespTestResult.class);
        HttpParams params = new HttpParams();
        params.put("score",score);
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves
        // testRecordId out rather than sending a blank key. With score 40 and testRecordId null,
        // the params hold only score=40.
        if (!TextUtils.isEmpty(testRecordId)){
            params.put("testRecordId",testRecordId);
        }
        ApiRequest<RespTestResult> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/topic/getEvaluationResult", params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespTestQuestionList through getStart.
     */
    public static void getTestQuestionList(Context context, boolean isShowLoading, final ApiCallBack<RespTestQuestionList> callBack){
        HttpResult<RespTestQuestionList> response = new HttpResult<>(RespTestQuestionList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespTestQuestionList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/topic/getAll", params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespMarketInfo through getStart.
     */
    public static void getMarketInfo(Context context, boolean isShowLoading, final ApiCallBack<RespMarketInfo> callBack) {
        HttpResult<RespMarketInfo> response = new HttpResult<>(RespMarketInfo.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespMarketInfo> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/marketing/getPullInUrl", params, callBack, response);
        request.getStart();
    }



    /**
     * Major-level scores for one school, filtered by provinceName, year and typeName, and paged by
     * pageNum with pageSize fixed at 10 and searchCount true. The school key is schoolUuid, not
     * the schoolUUID used by getCollegePlanList.
     */
    public static void getCollegeMajorScoreList(Context context, boolean isShowLoading, int pageNum, String schoolUuid, String provinceName, String year, String typeName, final ApiCallBack<RespCollegeMajorScoreList> callBack) {
        HttpResult<RespCollegeMajorScoreList> response = new HttpResult<>(RespCollegeMajorScoreList.class);
        HttpParams params = new HttpParams();
        params.put("schoolUuid", schoolUuid);
        params.put("provinceName", provinceName);
        params.put("year", year);
        params.put("typeName", typeName);
        params.put("searchCount", true);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest<RespCollegeMajorScoreList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/hisMajors/go/queryMajorsList", params, callBack, response);
        request.postStart();
    }

    /**
     * All five filters are caller Strings, forwarded without checks beside one fixed field; the
     * reply is parsed into RespCollegeScoreList.
     */
    public static void getCollegeScoreList(Context context, boolean isShowLoading, String schoolUuid, String provinceName, String year, String typeName, String batchName,
                                           final ApiCallBack<RespCollegeScoreList> callBack) {
        HttpResult<RespCollegeScoreList> response = new HttpResult<>(RespCollegeScoreList.class);
        HttpParams params = new HttpParams();
        // enrollmentType is fixed to the same value on every call, so callers cannot choose it;
        // they pick only province, type, batch, school and year.
        params.put("enrollmentType", "普通类");
        params.put("provinceName", provinceName);
        params.put("typeName", typeName);
        params.put("batchName", batchName);
        params.put("schoolUuid", schoolUuid);
        params.put("year", year);
        ApiRequest<RespCollegeScoreList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/queryCollegeScores", params, callBack, response);
        request.postStart();
    }

    /**
     * Scalar filters go into params, while the three JSONArray filters are passed separately to
     * postStartAI. pageSize is fixed at 10 and searchCount at true, so pageNum alone moves through
     * the result pages.
     */
    public static void getCollegeListByType(Context context, boolean isShowLoading, int type, String year, String scoreBatch, String collegeName, JSONArray property, JSONArray categoryArray, JSONArray provinceArray, int pageNum, final ApiCallBack<RespCollegeList> callBack) {
        HttpResult<RespCollegeList> response = new HttpResult<>(RespCollegeList.class);
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("year",year);
        params.put("scoreBatch",scoreBatch);
        params.put("collegeName",collegeName);
        params.put("searchCount",true);
        params.put("pageNum",pageNum);
        params.put("pageSize",10);
        ApiRequest<RespCollegeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/getCollegeListByType", params, callBack, response);
        // The key array and the JSONArray array pair by position: collegeProperty takes property,
        // collegeCategory takes categoryArray and province takes provinceArray. Reordering one
        // array without the other would send each filter under the wrong key.
        request.postStartAI(new String[]{"collegeProperty","collegeCategory","province"},new JSONArray[]{property,categoryArray,provinceArray});
    }

    /**
     * Sends the same type, year and scoreBatch fields as getCollegeListByType but no array filters
     * and no paging fields, through plain postStart; the reply is parsed into RespCollegeCount.
     */
    public static void getCollegeCountByType(Context context, boolean isShowLoading, int type, String year, String scoreBatch, final ApiCallBack<RespCollegeCount> callBack) {
        HttpResult<RespCollegeCount> response = new HttpResult<>(RespCollegeCount.class);
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("year",year);
        params.put("scoreBatch",scoreBatch);
        ApiRequest<RespCollegeCount> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/getCollegeCountByType", params, callBack, response);
        request.postStart();
    }

    /**
     * A bare request to the hisCollegeScore analysis path, parsed into RespCollegeStatistics; the
     * method name is spelled getCollgeStatistics and callers must use that spelling.
     */
    public static void getCollgeStatistics(Context context, boolean isShowLoading, final ApiCallBack<RespCollegeStatistics> callBack){
        HttpResult<RespCollegeStatistics> response = new HttpResult<>(RespCollegeStatistics.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespCollegeStatistics> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/hisCollegeScore/getCollegeAnalysis", params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespStatistics through getStart.
     */
    public static void getStatistics(Context context, boolean isShowLoading, final ApiCallBack<RespStatistics> callBack){
        HttpResult<RespStatistics> response = new HttpResult<>(RespStatistics.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespStatistics> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/getStatistics", params, callBack, response);
        request.getStart();
    }

    /**
     * score is a String here, unlike the int score of getTestResult, and is posted together with
     * course and provinceName to the lowestRank path; the reply is parsed into
     * RespAspirationOrder.
     */
    public static void aspirationScoreOrder(Context context, boolean isShowLoading, String course, String provinceName, String score, final ApiCallBack<RespAspirationOrder> callBack) {
        HttpResult<RespAspirationOrder> response = new HttpResult<>(RespAspirationOrder.class);
        HttpParams params = new HttpParams();
        params.put("course", course);
        params.put("provinceName", provinceName);
        params.put("score", score);
        ApiRequest<RespAspirationOrder> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/hisCollegeScore/get/lowestRank", params, callBack, response);
        request.postStart();
    }

    /**
     * The File goes into params under the key file, and the request starts with postFileStart;
     * uploadFile is the only method in this class that uses that start method.
     */
    public  static void uploadFile(Context context, boolean isShowLoading, File file, final ApiCallBack<RespUploadFile> callBack){
        HttpResult<RespUploadFile> response = new HttpResult<>(RespUploadFile.class);
        HttpParams params = new HttpParams();
        params.put("file", file);
        ApiRequest<RespUploadFile> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/system/api/file/uploadFiles", params, callBack, response);
        request.postFileStart();
    }

    //志愿单编辑 计划列表
    public static void getAspirationPlanList(Context context, boolean isShowLoading, String voluntaryFillingId, final ApiCallBack<RespAspirationPlanList> callBack){
        // voluntaryFillingId is the only field and is sent through getStart; the reply is parsed
        // into RespAspirationPlanList.
        HttpResult<RespAspirationPlanList> response = new HttpResult<>(RespAspirationPlanList.class);
        HttpParams params = new HttpParams();
        params.put("voluntaryFillingId",voluntaryFillingId);
        ApiRequest<RespAspirationPlanList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/getEnrollmentPlan", params, callBack, response);
        request.getStart();
    }

    //获取志愿单列表
    public static void getAspirationList(Context context, boolean isShowLoading, int findType, final ApiCallBack<RespAspirationCollegeList> callBack){
        // findType is sent as given, with no range check.
        HttpResult<RespAspirationCollegeList> response = new HttpResult<>(RespAspirationCollegeList.class);
        HttpParams params = new HttpParams();
        params.put("findType",findType);
        ApiRequest<RespAspirationCollegeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/getVoluntaryFillingList", params, callBack, response);
        request.getStart();
    }

    /**
     * Deletes by a JSONArray passed to postStartByJson under the key majorInfoIds, while
     * voluntaryFillingType travels in params. aspirationDelBatch, by contrast, sends its ids under
     * the key ids with no type field.
     */
    public static void aspirationDel(Context context, boolean isShowLoading, JSONArray ids , String voluntaryFillingType, final ApiCallBack<RespBase> callBack) {
        HttpResult<RespBase> response = new HttpResult<>(RespBase.class);
        HttpParams params = new HttpParams();
        params.put("voluntaryFillingType",voluntaryFillingType);
        ApiRequest<RespBase> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/deleteVoluntaryFilling", params, callBack, response);
        request.postStartByJson("majorInfoIds",ids);
    }

    /**
     * Fills twelve params: adjust fixed at 2, ten values read from college, and
     * voluntaryFillingType. college must not be null, because its getters are called with no
     * check.
     */
    public static void aspirationAddForEdit(Context context,boolean isShowLoading,VoAspirationCollege college,JSONArray ids, boolean isFirstUpdateType,final ApiCallBack<RespBase> callBack){
        HttpResult<RespBase> response = new HttpResult<>(RespBase.class);
        HttpParams params = new HttpParams();
        params.put("adjust",2);
        params.put("batchNames",college.getBatchNames());
        params.put("collegeCategory",college.getCollegeCategory());
        params.put("collegeCode",college.getCollegeCode());
        params.put("collegeName",college.getCollegeName());
        params.put("collegeProperty",college.getCollegeProperty());
        params.put("hisYear",college.getHisYear());
        params.put("lowestMark",college.getLowestMark());
        params.put("theHighestScore",college.getTheHighestScore());
        params.put("province",college.getProvince());
        params.put("schoolUuid",college.getSchoolUuid());
        // isFirstUpdateType true yields the string "1" and false yields "2"; no other value can
        // come out of this line.
        params.put("voluntaryFillingType", isFirstUpdateType?"1":"2");

        ApiRequest<RespBase> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/add", params, callBack, response);
        // The ids go through postStartByJson under the singular key majorInfoId, not the
        // majorInfoIds key used by aspirationDel and aspirationAI.
        request.postStartByJson("majorInfoId",ids);
    }

    /**
     * Only a fixed test=test pair goes into params; the ids JSONArray is passed to postStartByJson
     * under the key ids, and the reply is parsed into RespBase.
     */
    public static void aspirationDelBatch(Context context,boolean isShowLoading,JSONArray ids, final ApiCallBack<RespBase> callBack){
        HttpResult<RespBase> response = new HttpResult<>(RespBase.class);
        HttpParams params = new HttpParams();
        params.put("test","test");
        ApiRequest<RespBase> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/deleteVoluntaryFillingByList", params, callBack, response);
        request.postStartByJson("ids",ids);
    }

    /**
     * intention and batchName go into params, with batchName under the plural key batchNames; the
     * four JSONArray filters go through postStartAI instead of params.
     */
    public static void aspirationAI(Context context, boolean isShowLoading, int intention, String batchName, JSONArray property, JSONArray category, JSONArray provinceArray, JSONArray majorIds, final ApiCallBack<RespBase> callBack){
        HttpResult<RespBase> response = new HttpResult<>(RespBase.class);
        HttpParams params = new HttpParams();
        params.put("intention",intention);
        params.put("batchNames",batchName);
        ApiRequest<RespBase> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/addAIVoluntaryFilling", params, callBack, response);
        // Four keys pair by position with four arrays, so collegeProperty takes property and
        // majorInfoIds takes majorIds. Adding or removing one needs the same change in both
        // arrays.
        request.postStartAI(new String[]{"collegeProperty","collegeCategory","province","majorInfoIds"},new JSONArray[]{property,category,provinceArray,majorIds});
    }

    /**
     * Same body as aspirationAddForEdit, except that batchNames is the batchName argument.
     * college must not be null, because its getters are called with no check.
     */
    public static void aspirationAdd(Context context, boolean isShowLoading, String batchName, VoMoniCollege college, JSONArray majorIds, boolean isFirstUpdateType, final ApiCallBack<RespBase> callBack) {
        // college is a VoMoniCollege here, while aspirationAddForEdit reads the same getters from
        // a VoAspirationCollege; both methods post to the same add path with the same keys.
        HttpResult<RespBase> response = new HttpResult<>(RespBase.class);
        HttpParams params = new HttpParams();

        params.put("adjust",2);
        params.put("batchNames",batchName);
        params.put("collegeCategory",college.getCollegeCategory());
        params.put("collegeCode",college.getCollegeCode());
        params.put("collegeName",college.getCollegeName());
        params.put("collegeProperty",college.getCollegeProperty());
        params.put("hisYear",college.getHisYear());
        params.put("lowestMark",college.getLowestMark());
        params.put("theHighestScore",college.getTheHighestScore());
        params.put("province",college.getProvince());
        params.put("schoolUuid",college.getSchoolUuid());
        params.put("voluntaryFillingType", isFirstUpdateType?"1":"2");

        ApiRequest<RespBase> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/add", params, callBack, response);
        // majorIds go under majorInfoId, the same key aspirationAddForEdit uses, so the add path
        // receives one shape from both methods.
        request.postStartByJson("majorInfoId",majorIds);
    }

    //已填报志愿统计
    public static void getAspirationCountAndIds(Context context, boolean isShowLoading, final ApiCallBack<RespAspirationCountIds> callBack){
        // No fields; the reply is parsed into RespAspirationCountIds through getStart.
        HttpResult<RespAspirationCountIds> response = new HttpResult<>(RespAspirationCountIds.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespAspirationCountIds> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/voluntaryFilling/getQuantityReported", params, callBack, response);
        request.getStart();
    }

    //模拟志愿新增获取院校信息
    public static void getMoniAspirationCollege(Context context, boolean isShowLoading, String batchName, String schoolName, String property, JSONArray categoryArray, JSONArray majorTypeArray, JSONArray provinceArray, int pageNum, final ApiCallBack<RespMoniCollegeList> callBack){
        // batchName goes under batchNames and schoolName under collegeName. property is a
        // single string here, unlike the array form in getCollegeListByType.
        HttpResult<RespMoniCollegeList> response = new HttpResult<>(RespMoniCollegeList.class);
        HttpParams params = new HttpParams();
        params.put("batchNames",batchName);
        params.put("collegeName",schoolName);
        params.put("collegeProperty",property);
        // pageSize is fixed at 10 and searchCount at true, so pageNum is the only paging value the
        // caller controls.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("searchCount", true);

        ApiRequest<RespMoniCollegeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/getCollegeInfoList", params, callBack, response);
        // Three keys pair by position with three arrays in postStartQueryMoniCollege:
        // collegeCategory takes categoryArray, majorTypeIds takes majorTypeArray and province
        // takes provinceArray. Changing either array without the other shifts every filter to the
        // wrong key.
        request.postStartQueryMoniCollege(new String[]{"collegeCategory","majorTypeIds","province"},new JSONArray[]{categoryArray,majorTypeArray,provinceArray});
    }

    /**
     * Builds the whole query string by hand instead of filling params, and calls a host fixed in
     * this method rather than ApiURL.getBaseApi(). provinceName must not be null, because equals
     * is called on it first.
     */
    public static void getRankOrder(Context context, boolean isShowLoading, String provinceId, String provinceName, String subject, String score, final ApiCallBack<RespScoreRank> callBack) {
          String preferred ;

        // 部分省份使用固定科类，部分省份不带 preferred 参数
        if (provinceName.equals("北京") || provinceName.equals("上海") || provinceName.equals("天津")
                || provinceName.equals("浙江") || provinceName.equals("山东") || provinceName.equals("海南")) {
            // For the first group of six provinces, the caller's subject is replaced by "3" and
            // preferred is empty; only the local copy of subject changes. For example provinceName
            // 浙江 with subject "1" sends local_type_id=3.
            subject = "3";
            preferred = "";
        } else if (provinceName.equals("山西") || provinceName.equals("内蒙古") || provinceName.equals("河南")
                || provinceName.equals("四川") || provinceName.equals("贵州") || provinceName.equals("云南")
                || provinceName.equals("陕西") || provinceName.equals("青海") || provinceName.equals("宁夏")) {
            // The second group of nine provinces keeps the caller's subject and sends preferred as
            // an empty value.
            preferred = "";
        } else {
            // Every other name, including any spelling that matches neither list, keeps the
            // caller's subject and sends preferred=70000.
            preferred = "70000";
        }
        // Values are concatenated without URL encoding, so they must already be fit for a query
        // string. With provinceId "42", an unlisted province, subject "1" and score "600", the
        // query begins /?local_province_id=42&local_type_id=1&preferred=70000&score=600, followed
        // by the fixed uri and signsafe pairs.
        String query = "/?"
                + "local_province_id="
                + provinceId
                + "&local_type_id="
                + subject
                + "&preferred="
                + preferred + "&score="
                + score
                + "&uri=apidata/api/gkv3/recomScore/gettotal&signsafe=YOUR_SIGNSAFE";

        HttpResult<RespScoreRank> response = new HttpResult<>(RespScoreRank.class);
        // params stays empty because every field already sits in the query passed as the path.
        HttpParams params = new HttpParams();
        ApiRequest<RespScoreRank> request = new ApiRequest<>(context, isShowLoading, "https://api.eol.cn/web/api", query, params, callBack, response);
        request.getStart();

    }

    /**
     * No fields; the reply is parsed into RespZnParam through getStart.
     */
    public static void getAspirationCondition(Context context, boolean isShowLoading, final ApiCallBack<RespZnParam> callBack) {
        HttpResult<RespZnParam> response = new HttpResult<>(RespZnParam.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespZnParam> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/getAiQueryCondition", params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespZnMajorList through getStart.
     */
    public static void getAspirationConditionMajorList(Context context, boolean isShowLoading, final ApiCallBack<RespZnMajorList> callBack) {
        HttpResult<RespZnMajorList> response = new HttpResult<>(RespZnMajorList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespZnMajorList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/go/getMajorAll", params, callBack, response);
        request.getStart();
    }

    /**
     * 首次填写用户信息-昵称+性别
     */
    public static void setUserInfoNickName(Context context, String userName, String userSex, boolean isShowLoading, final ApiCallBack<RespBaseData> callBack){
        // userName and userSex are posted to updateInfo. setUserAvatar and setUserInfoAspiration
        // post to the same path, and each of the three sends only its own fields.
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        params.put("userName", userName);
        params.put("userSex", userSex);
        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/updateInfo", params, callBack, response);
        request.postStart();
    }
    /**
     * 首次填写用户信息-头像
     */
    public static void setUserAvatar(Context context, String userHead, boolean isShowLoading, final ApiCallBack<RespBaseData> callBack){
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        // The userHead argument is sent under the key avatar, the only field of this call.
        params.put("avatar", userHead);
        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/updateInfo", params, callBack, response);
        request.postStart();
    }

    /**
     * 首次填写用户信息-省份+科目+位次+高考得分+高考报名类型
     */
    public static void setUserInfoAspiration(Context context, String provinceName, String course, String entranType, String score, String ranking, boolean isShowLoading, final ApiCallBack<RespBaseData> callBack){
        // All five values are Strings, including score and ranking, and are forwarded unchecked;
        // entranType keeps that exact spelling as its key.
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        params.put("provinceName",provinceName);
        params.put("course",course);
        params.put("entranType",entranType);
        params.put("score",score);
        params.put("ranking",ranking);

        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/updateInfo", params, callBack, response);
        request.postStart();
    }

    /**
     * 检验用户信息是否完整
     */
    public static void checkUserFirstSet(Context context, boolean isShowLoading, final ApiCallBack<RespBaseData> callBack){
        // No fields; started through getStart, and the reply is parsed into RespBaseData.
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/verifyUserInfo", params, callBack, response);
        request.getStart();
    }

    /**
     * Both host and path come from the caller and no fields are added, so any query must already
     * be part of path. HttpResult is bound to String.class, so the callback gets the reply as a
     * String rather than an entity.
     */
    public static void getWxUserInfo(Context context, boolean isShowLoading, String baseUrl, String path, final ApiCallBack<String> callBack){
        HttpResult<String> response = new HttpResult<>(String.class);
        HttpParams params = new HttpParams();
        ApiRequest<String> request = new ApiRequest<>(context, isShowLoading, baseUrl, path, params, callBack, response);
        request.getStart();
    }

    /**
     * Same as getWxUserInfo, with caller host and path and no fields, but the reply is parsed into
     * RespWxLogin.
     */
    public static void getWxAccessToken(Context context, boolean isShowLoading, String baseUrl, String path, final ApiCallBack<RespWxLogin> callBack){
        HttpResult<RespWxLogin> response = new HttpResult<>(RespWxLogin.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespWxLogin> request = new ApiRequest<>(context, isShowLoading, baseUrl, path, params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespCollegeListAll through getStart.
     */
    public static void getCollegeListAll(Context context, boolean isShowLoading, final ApiCallBack<RespCollegeListAll> callBack){
        HttpResult<RespCollegeListAll> response = new HttpResult<>(RespCollegeListAll.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespCollegeListAll> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/getAll", params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespCollegeParam through getStart.
     */
    public static void getCollegeParam(Context context, boolean isShowLoading, final ApiCallBack<RespCollegeParam> callBack){
        HttpResult<RespCollegeParam> response = new HttpResult<>(RespCollegeParam.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespCollegeParam> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/getQueryTerm", params, callBack, response);
        request.getStart();
    }

    /**
     * Posts a single majorInfoId to majorCollection; the reply is parsed into RespBaseData.
     */
    public static void majorCollection(Context context, boolean isShowLoading, String majorInfoId, final ApiCallBack<RespBaseData> callBack){
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        params.put("majorInfoId",majorInfoId);
        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/majorCollection", params, callBack, response);
        request.postStart();
    }
    /**
     * Paged with pageSize fixed at 10 and searchCount true; only pageNum comes from the caller.
     */
    public static void getMajorCollectionList(Context context, boolean isShowLoading, int pageNum, final ApiCallBack<RespMajorColletionList> callBack){
        HttpResult<RespMajorColletionList> response = new HttpResult<>(RespMajorColletionList.class);
        HttpParams params = new HttpParams();
        params.put("pageNum",pageNum);
        params.put("pageSize",10);
        params.put("searchCount",true);
        ApiRequest<RespMajorColletionList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/queryMajorCollectionList", params, callBack, response);
        request.postStart();
    }

    /**
     * No page argument: pageNum is fixed at 1 and pageSize at 50000, so every call asks for the
     * same single page, filtered by eduLevel and majorQueryName.
     */
    public static void getMajorList(Context context, String eduLevel, String majorQueryName, boolean isShowLoading, final ApiCallBack<RespMajorList> callBack){
        HttpResult<RespMajorList> response = new HttpResult<>(RespMajorList.class);
        HttpParams params = new HttpParams();
        params.put("eduLevel", eduLevel);
        params.put("majorQueryName", majorQueryName);
        params.put("pageNum", 1);
        params.put("pageSize", 50000);
        ApiRequest<RespMajorList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/go/queryMajorList", params, callBack, response);
        request.postStart();
    }

    /**
     * Looks up by majorName, not by an id, and posts it as the only field.
     */
    public static void getMajorDetail(Context context, String majorName, boolean isShowLoading, final ApiCallBack<RespMajorDetail> callBack){
        HttpResult<RespMajorDetail> response = new HttpResult<>(RespMajorDetail.class);
        HttpParams params = new HttpParams();
        params.put("majorName", majorName);
        ApiRequest<RespMajorDetail> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/go/queryMajorDetail", params, callBack, response);
        request.postStart();
    }

    /**
     * Also keyed by majorName; the reply is parsed into RespMajorRecommendCollege.
     */
    public static void getMajorRecommendCollege(Context context, String majorName, boolean isShowLoading, final ApiCallBack<RespMajorRecommendCollege> callBack){
        HttpResult<RespMajorRecommendCollege> response = new HttpResult<>(RespMajorRecommendCollege.class);
        HttpParams params = new HttpParams();
        params.put("majorName", majorName);
        ApiRequest<RespMajorRecommendCollege> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/go/queryCollegeByMajor", params, callBack, response);
        request.postStart();
    }

    //院校专业列表
    public static void getCollegeMajorList(Context context, String schoolUuid, boolean isShowLoading, final ApiCallBack<RespCollegeMajorList> callBack){
        // schoolUuid is the only field and is sent through getStart.
        HttpResult<RespCollegeMajorList> response = new HttpResult<>(RespCollegeMajorList.class);
        HttpParams params = new HttpParams();
        params.put("schoolUuid", schoolUuid);
        ApiRequest<RespCollegeMajorList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/go/queryMajorListByCollege", params, callBack, response);
        request.getStart();
    }

    //模拟志愿院校专业列表
    public static void getCollegeMoniMajorList(Context context, String schoolUuid, String voluntaryFillingType, boolean isShowLoading, final ApiCallBack<RespMoniCollegeMajorList> callBack){
        // Sends schoolUuid with the caller's voluntaryFillingType string as given, unlike
        // aspirationAdd, which derives "1" or "2" from a boolean.
        HttpResult<RespMoniCollegeMajorList> response = new HttpResult<>(RespMoniCollegeMajorList.class);
        HttpParams params = new HttpParams();
        params.put("schoolUuid", schoolUuid);
        params.put("voluntaryFillingType",voluntaryFillingType);
        ApiRequest<RespMoniCollegeMajorList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/getCollegeMajorList", params, callBack, response);
        request.getStart();
    }

    /**
     * dictType is the only field and is sent through getStart; the reply is parsed into
     * RespDictList.
     */
    public static void getDictList(Context context, String dictType, boolean isShowLoading, final ApiCallBack<RespDictList> callBack){
        HttpResult<RespDictList> response = new HttpResult<>(RespDictList.class);
        HttpParams params = new HttpParams();
        params.put("dictType",dictType);
        ApiRequest<RespDictList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/system/api/dictDate/go/query", params, callBack, response);
        request.getStart();
    }

    /**
     * Unlike the rank and collection lists, no searchCount flag is sent.
     */
    public static void getCollegeList(Context context, String province,String collegeType, String collegeCategory ,String collegeProperty , int pageNum, boolean isShowLoading, final ApiCallBack<RespCollegeList> callBack){
        // Four filters and pageNum come from the caller and pageSize is fixed at 10. Here
        // isShowLoading comes after the filters in the argument list, unlike getCollegeListByType.
        HttpResult<RespCollegeList> response = new HttpResult<>(RespCollegeList.class);
        HttpParams params = new HttpParams();
        params.put("province", province);
        params.put("collegeCategory", collegeCategory);
        params.put("collegeProperty", collegeProperty);
        params.put("collegeType", collegeType);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest<RespCollegeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/queryCollegeList", params, callBack, response);
        request.postStart();
    }

    /**
     * province and pageNum come from the caller; pageSize is fixed at 10 and searchCount at true.
     */
    public static void getCollegeRankList(Context context, String province, int pageNum, boolean isShowLoading, final ApiCallBack<RespCollegeList> callBack){
        HttpResult<RespCollegeList> response = new HttpResult<>(RespCollegeList.class);
        HttpParams params = new HttpParams();
        params.put("province", province);
        params.put("searchCount",true);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest<RespCollegeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/rankList", params, callBack, response);
        request.postStart();
    }

    /**
     * schoolUuid is sent in a GET.
     */
    public static void getCollegeDetail(Context context, String schoolUuid, boolean isShowLoading, final ApiCallBack<RespCollegeDetail> callBack){
        HttpResult<RespCollegeDetail> response = new HttpResult<>(RespCollegeDetail.class);
        HttpParams params = new HttpParams();
        params.put("schoolUuid", schoolUuid);
        ApiRequest<RespCollegeDetail> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/queryCollegeDetail", params, callBack, response);
        request.getStart();
    }

    /**
     * Posts one schoolUuid to collegeCollection; the reply is parsed into RespBaseData.
     */
    public static void collegeCollection(Context context, String schoolUuid, boolean isShowLoading, final ApiCallBack<RespBaseData> callBack){
        HttpResult<RespBaseData> response = new HttpResult<>(RespBaseData.class);
        HttpParams params = new HttpParams();
        params.put("schoolUuid",schoolUuid);
        ApiRequest<RespBaseData> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/collegeCollection", params, callBack, response);
        request.postStart();
    }

    /**
     * Only pageNum comes from the caller; pageSize is fixed at 10 and searchCount at true.
     */
    public static void getCollegeCollectionList(Context context, int pageNum, boolean isShowLoading, final ApiCallBack<RespCollegeList> callBack){
        HttpResult<RespCollegeList> response = new HttpResult<>(RespCollegeList.class);
        HttpParams params = new HttpParams();
        params.put("searchCount",true);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest<RespCollegeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/queryCollegeCollectionList", params, callBack, response);
        request.postStart();
    }


    /**
     * 用户登录/注册
     */
    public static void login(Context context, String phone, String psd, String smsCode, String activeCode, int type, String openId, String unionId, boolean isShowLoading, final ApiCallBack<RespLogin> callBack) {
        // Starts params with a fixed test=test pair, then adds each credential only when it is
        // present, so the fields sent depend on which arguments the caller fills in.
        HttpResult<RespLogin> response = new HttpResult<>(RespLogin.class);
        HttpParams params = new HttpParams();
        params.put("test", "test");
        // Each string field is skipped when null or empty. For example, a call with phone and
        // smsCode set, psd, activeCode, openId and unionId empty, and type 0 sends only test,
        // userPhone and code.
        if (!TextUtils.isEmpty(phone))
            params.put("userPhone", phone);
        if (!TextUtils.isEmpty(psd))
            params.put("userPassword", psd);
        if (!TextUtils.isEmpty(smsCode))
            params.put("code", smsCode);
        if (!TextUtils.isEmpty(activeCode))
            params.put("activationCode", activeCode);
        // type 0 means not set: loginType is sent only for a non-zero type, so 0 can never reach
        // the server as a login type.
        if (type!=0)
            params.put("loginType", type);
        if (!TextUtils.isEmpty(openId))
            params.put("openId", openId);
        if (!TextUtils.isEmpty(unionId))
            params.put("unionId", unionId);
        ApiRequest<RespLogin> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/go/login", params, callBack, response);
        request.postStart();
    }

    /**
     * 发送短信
     *
     * @param phone     手机号
     */
    public static void sendSms(Context context, String phone, boolean isShowLoading, final ApiCallBack<RespSendSms> callBack) {
        // The phone argument is sent under the key phone through getStart; the reply is parsed
        // into RespSendSms.
        HttpResult<RespSendSms> response = new HttpResult<>(RespSendSms.class);
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        ApiRequest<RespSendSms> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/go/sendMsg", params, callBack, response);
        request.getStart();
    }

    /**
     * No fields; the reply is parsed into RespUser through getStart.
     */
    public static void getUserInfo(Context context, boolean isShowLoading, final ApiCallBack<RespUser> callBack) {
        HttpResult<RespUser> response = new HttpResult<>(RespUser.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespUser> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/getInfo", params, callBack, response);
        request.getStart();
    }


    /**
     * Only the fixed test=test pair is posted; the reply is parsed into RespBase.
     */
    public static void logout(Context context, boolean isShowLoading, final ApiCallBack<RespBase> callBack){
        HttpResult<RespBase> response = new HttpResult<>(RespBase.class);
        HttpParams params = new HttpParams();
        params.put("test","test");
        ApiRequest<RespBase> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/consumer/api/user/logout", params, callBack, response);
        request.postStart();
    }


    /**
     * appType is fixed at 1 and appCode comes from ApiConfig.VERSION_CODE, so the call always
     * reports the running build's own code rather than any caller value.
     */
    public static void checkVersion(Context context, boolean isShowLoading, final ApiCallBack<RespVer> callBack) {
        HttpResult<RespVer> response = new HttpResult<>(RespVer.class);
        HttpParams params = new HttpParams();
        params.put("appType",1);
        params.put("appCode", ApiConfig.VERSION_CODE);
        ApiRequest<RespVer> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/system/api/version/go/checkUpdate", params, callBack, response);
        request.postStart();
    }

    /**
     * Only the fixed test=test pair is posted; the reply is parsed into RespShare.
     */
    public static void getShareInfo(Context context, boolean isShowLoading, final ApiCallBack<RespShare> callBack) {
        HttpResult<RespShare> response = new HttpResult<>(RespShare.class);
        HttpParams params = new HttpParams();
        params.put("test","test");
        ApiRequest<RespShare> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/index/go/getShareData", params, callBack, response);
        request.postStart();
    }

    /**
     * Only the fixed test=test pair is posted; the reply is parsed into RespHomeAdvMenu.
     */
    public static void getHomeAdvMenu(Context context, boolean isShowLoading, final ApiCallBack<RespHomeAdvMenu> callBack) {
        HttpResult<RespHomeAdvMenu> response = new HttpResult<>(RespHomeAdvMenu.class);
        HttpParams params = new HttpParams();
        params.put("test","test");
        ApiRequest<RespHomeAdvMenu> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/index/go/getData", params, callBack, response);
        request.postStart();
    }

    /**
     * The province filter is added only when all three hold: UserPrefs.isLogin() is true, the
     * cached user is non-null, and its province name is non-empty. Otherwise only test=test is
     * posted.
     */
    public static void getHomeCollege(Context context, boolean isShowLoading, final ApiCallBack<RespHomeCollege> callBack) {
        HttpResult<RespHomeCollege> response = new HttpResult<>(RespHomeCollege.class);
        HttpParams params = new HttpParams();
        params.put("test","test");
        if (UserPrefs.isLogin()) {
            VoUser user = UserPrefs.getCacheUserInfo();
            if (user!=null && !TextUtils.isEmpty(user.getProvinceName())){
                params.put("province",user.getProvinceName());
            }
        }
        ApiRequest<RespHomeCollege> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/getHomeTopTen", params, callBack, response);
        request.postStart();
    }

    /**
     * Same province rule as getHomeCollege, but with no test pair and started through getStart, so
     * a logged-out call sends no fields at all.
     */
    public static void getHomeMajor(Context context, boolean isShowLoading, final ApiCallBack<RespHomeMajor> callBack) {
        HttpResult<RespHomeMajor> response = new HttpResult<>(RespHomeMajor.class);
        HttpParams params = new HttpParams();
        if (UserPrefs.isLogin()){
            VoUser user = UserPrefs.getCacheUserInfo();
            if (user!=null && !TextUtils.isEmpty(UserPrefs.getCacheUserInfo().getProvinceName()))
                params.put("province",UserPrefs.getCacheUserInfo().getProvinceName());
        }
        ApiRequest<RespHomeMajor> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/major/go/getHomeTopTen", params, callBack, response);
        request.getStart();
    }

    /**
     * Same province rule as getHomeCollege, keeping the test=test pair and posting through
     * postStart.
     */
    public static void getHomeProvinceScore(Context context, boolean isShowLoading, final ApiCallBack<RespProvinceScoreList> callBack) {
        HttpResult<RespProvinceScoreList> response = new HttpResult<>(RespProvinceScoreList.class);
        HttpParams params = new HttpParams();
        params.put("test","test");
        if (UserPrefs.isLogin()){
            VoUser user = UserPrefs.getCacheUserInfo();
            if (user!=null && !TextUtils.isEmpty(UserPrefs.getCacheUserInfo().getProvinceName()))
                params.put("province",UserPrefs.getCacheUserInfo().getProvinceName());
        }
        ApiRequest<RespProvinceScoreList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/college/go/queryHisProvinceScore", params, callBack, response);
        request.postStart();
    }

    /**
     * No fields; the reply is parsed into RespNewsTypeList through getStart.
     */
    public static void getNewsTypeList(Context context, boolean isShowLoading, final ApiCallBack<RespNewsTypeList> callBack) {
        HttpResult<RespNewsTypeList> response = new HttpResult<>(RespNewsTypeList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespNewsTypeList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/news/go/getNewsType", params, callBack, response);
        request.getStart();
    }

    /**
     * page is sent as pageNum with pageSize fixed at 10; unlike most paged lists here, no
     * searchCount flag is sent.
     */
    public static void getNewsList(Context context, boolean isShowLoading, String newsType, int page, final ApiCallBack<RespNewsList> callBack) {
        HttpResult<RespNewsList> response = new HttpResult<>(RespNewsList.class);
        HttpParams params = new HttpParams();
        params.put("newsType",newsType);
        params.put("pageNum",page);
        params.put("pageSize",10);
        ApiRequest<RespNewsList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/news/go/queryList", params, callBack, response);
        request.postStart();
    }

    /**
     * newsId is sent under the key id through getStart.
     */
    public static void getNewsDetail(Context context, boolean isShowLoading, String newsId, final ApiCallBack<RespNewsDetail> callBack) {
        HttpResult<RespNewsDetail> response = new HttpResult<>(RespNewsDetail.class);
        HttpParams params = new HttpParams();
        params.put("id",newsId);
        ApiRequest<RespNewsDetail> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/academy/api/news/go/queryByIdDetail", params, callBack, response);
        request.getStart();
    }


    /**
     * No fields; the reply is parsed into RespVipList through getStart.
     */
    public static void getVipList(Context context, boolean isShowLoading, final ApiCallBack<RespVipList> callBack) {
        HttpResult<RespVipList> response = new HttpResult<>(RespVipList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespVipList> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/order/api/packages/queryList", params, callBack, response);
        request.getStart();
    }

    /**
     * aliPayOrder and wxPayOrder send the same two fields to the same createOrder path and differ
     * only in the response class, so the caller picks the method whose class fits the payType it
     * sends.
     */
    public static void aliPayOrder(Context context, boolean isShowLoading, int payType, String packagesId, final ApiCallBack<RespAlipay> callBack) {
        HttpResult<RespAlipay> response = new HttpResult<>(RespAlipay.class);
        HttpParams params = new HttpParams();
        params.put("payType",payType);
        params.put("packagesId",packagesId);
        ApiRequest<RespAlipay> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/order/api/orderInfo/createOrder", params, callBack, response);
        request.postStart();
    }

    public static void wxPayOrder(Context context, boolean isShowLoading, int payType, String packagesId, final ApiCallBack<RespWxpay> callBack) {
        HttpResult<RespWxpay> response = new HttpResult<>(RespWxpay.class);
        HttpParams params = new HttpParams();
        params.put("payType",payType);
        params.put("packagesId",packagesId);
        ApiRequest<RespWxpay> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/order/api/orderInfo/createOrder", params, callBack, response);
        request.postStart();
    }

    /**
     * Uses the testOrderInfo createOrder path; the packagesId argument is sent under the key
     * testRecordId.
     */
    public static void aliPayOrderForTest(Context context, boolean isShowLoading, int payType, String packagesId, final ApiCallBack<RespAlipay> callBack) {
        HttpResult<RespAlipay> response = new HttpResult<>(RespAlipay.class);
        HttpParams params = new HttpParams();
        params.put("payType",payType);
        params.put("testRecordId",packagesId);
        ApiRequest<RespAlipay> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/order/api/testOrderInfo/createOrder", params, callBack, response);
        request.postStart();
    }

    /**
     * Same fields and path as aliPayOrderForTest, with packagesId sent under testRecordId, but the
     * reply is parsed into RespWxpay.
     */
    public static void wxPayOrderForTest(Context context, boolean isShowLoading, int payType, String packagesId, final ApiCallBack<RespWxpay> callBack) {
        HttpResult<RespWxpay> response = new HttpResult<>(RespWxpay.class);
        HttpParams params = new HttpParams();
        params.put("payType",payType);
        params.put("testRecordId",packagesId);
        ApiRequest<RespWxpay> request = new ApiRequest<>(context, isShowLoading, ApiURL.getBaseApi(), "/order/api/testOrderInfo/createOrder", params, callBack, response);
        request.postStart();
    }

}
