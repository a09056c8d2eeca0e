/*
 * Holds a vote-and-red-packet activity: ids, timing, counters, candidate options, page layout, ad
 * settings and voting rules. The constructor sets default flags for a new activity. modelWithJson
 * overwrites them from server JSON, mapping several server keys to differently named fields and
 * turning int flags into booleans. getPriceStr serializes the candidate list back to JSON.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 投票红包活动 相关
 */
public class TXMVoteDetailModel extends TXMDataModel {

    // 活动id
    public long id;

    public long templateId;
    public String name;// 活动首页 活动的标题

    public DateFormatter startTime;
    public DateFormatter endTime;
    public int status;// 活动状态

    public String url;// 活动页面url
    public String shareUrl;// 模板分享url


    public long browseCount;//浏览量
    public long participateCount;//参与人数
    public long voteCount;//投票数


    public DateFormatter createTime;
    public List < TXMVoteConfigModel > voteOptions;// 候选人or候选位置
    public int wechatLimitCount;// 同一微信号只能投票数


    public String content;// 活动规则
    public String topPic;// 首页头部 banner 图片url
    public int colNum;//候选人or候选位置 一行显示个数
    public boolean showAd;// 控制广告是否显示  显示广告 1   不显示广告 0
    public String adDescription;// 广告文案
    public String adUrl;// 广告的uri
    public boolean detailFold;//是否合并投票详情
    public boolean isShowTopPic;//是否显示候选人封面图片

    /**
     * 用户信息填写完整度
     */
    public int infoFillStatus;

    public int step;// 草稿停留的制作步骤

    /**
     * These are instance constants for infoFillStatus: 1 for WeChat, 2 for name and phone, and 3
     * for both.
     */
    public final int WECHAT_CHECKBOX = 1;
    public final int NAMETEL_CHECKBOX = 2;
    public final int BOTH_CHECKBOX = 3;
    /**
     * 是否显示道具
     */
    public boolean isRankSort;
    /**
     * 每人每天是否只能投一次
     */
    public boolean isVotedByDay;

    /**
     * A new activity shows no ad, folds the vote details, shows the cover picture, hides props and
     * asks for both kinds of user info. These defaults stay in place when modelWithJson gets
     * invalid JSON.
     */
    public TXMVoteDetailModel () {
        showAd = false;
        detailFold = true;
        isShowTopPic = true;
        isRankSort = false;
        infoFillStatus = BOTH_CHECKBOX;
    }

    public static TXMVoteDetailModel modelWithJson(JsonElement json) {
        TXMVoteDetailModel model = new TXMVoteDetailModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            // The activity id is read from "activityId", not "id".
            model.id = JsonUtils.getLong(jObj, "activityId", 0);
            model.name = JsonUtils.getString(jObj, "name", "");
            model.browseCount = JsonUtils.getLong(jObj, "browseCount", 0L);
            // The participant count comes from "userCount".
            model.participateCount = JsonUtils.getLong(jObj, "userCount", 0L);
            model.voteCount = JsonUtils.getLong(jObj, "voteCount", 0L);
            model.status = JsonUtils.getInt(jObj, "status", 0);
            model.url = JsonUtils.getString(jObj, "url", "");
            model.shareUrl = JsonUtils.getString(jObj, "shareUrl", "");
            // Each timestamp, with 0 as the fallback, is wrapped in a new DateFormatter, so after
            // valid JSON none of the time fields is null.
            model.startTime = new DateFormatter(JsonUtils.getLong(jObj, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jObj, "endTime", 0));
            model.createTime = new DateFormatter(JsonUtils.getLong(jObj, "createTime", 0));
            // templateId is read with getInt and widened to long, so an id beyond the int range
            // cannot come through this call intact.
            model.templateId = JsonUtils.getInt(jObj, "templateId", 0);
            // The per-WeChat vote limit is read from the key "countLimit".
            model.wechatLimitCount = JsonUtils.getInt(jObj, "countLimit", 0);
            model.topPic = JsonUtils.getString(jObj, "topPic", "");
            model.content = JsonUtils.getString(jObj, "content", "");
            model.colNum = JsonUtils.getInt(jObj, "colNum", 0);
            JsonArray array = JsonUtils.getJsonArray(jObj, "voteOptions");
            // A missing array leaves voteOptions null, while an empty array gives an empty list.
            // Each entry goes through TXMVoteConfigModel.modelWithJson.
            if (array != null) {
                model.voteOptions = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    model.voteOptions.add(TXMVoteConfigModel.modelWithJson(array.get(i)));
                }
            }
            // Each of these flags uses 1 as the fallback, so a missing key reads as true.
            // isRankSort is therefore true after valid JSON without "isRankSort", even though the
            // constructor sets it to false.
            model.showAd = JsonUtils.getInt(jObj, "adStatus", 1) == 1;
            model.adDescription = JsonUtils.getString(jObj, "slogan", "");
            model.adUrl = JsonUtils.getString(jObj, "adUrl", "");
            // The fold flag for vote details arrives under the key "isCheck".
            model.detailFold = JsonUtils.getInt(jObj, "isCheck", 1) == 1;
            model.isShowTopPic = JsonUtils.getInt(jObj, "isShowTopPic", 1) == 1;
            model.isRankSort = JsonUtils.getInt(jObj, "isRankSort", 1) == 1;
            model.isVotedByDay = JsonUtils.getInt(jObj, "isVotedByDay", 1) == 1;
            // A missing "infoFillStatus" falls back to BOTH_CHECKBOX, which is 3.
            model.infoFillStatus = JsonUtils.getInt(jObj, "infoFillStatus", model.BOTH_CHECKBOX);
        }
        return model;
    }

    /**
     * Returns voteOptions serialized to JSON text through JsonUtils.toJson.
     */
    public String getPriceStr() {
        return JsonUtils.toJson(voteOptions);
    }
}
