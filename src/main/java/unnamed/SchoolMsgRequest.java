/*
 * Builds form parameters for the school message endpoints and sends them through the inherited
 * request call. That call receives the caller's tag and callback and returns a RequestHandle for
 * cancelling. Parameters are collected in a Hashtable, which rejects null keys and values. Because
 * of this, optional values are checked before they are added. Id lists are turned into JSON
 * strings with JsonUtils.toJson.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SchoolMsgRequest extends BaseApiClient {

    public SchoolMsgRequest(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * Sends no parameters, only the tag and callback.
     */
    public RequestHandle getBanner(Object tag, ApiResultListener callback) {
        return request(tag, "/schoolMsg/banner.json", null, callback);
    }

    public RequestHandle getRecordList(Object tag, int pageNumber, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        return request(tag, "/schoolMsg/record/list.json", params, callback);
    }

    /**
     * Builds the same content fields as sendMessage, with every text value optional. Blank role or
     * templateParams values are left out rather than sent empty.
     */
    public RequestHandle generateViewUrl(Object tag, int msgType, int receiverType, String sender, String role, String templateCode, String templateParams,
                                         TXMediaModel audio, List<TXMediaModel> images, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("msgType", String.valueOf(msgType));
        if (!StringUtils.isEmpty(role))
            param.put("subject", role);
        if (!StringUtils.isEmpty(templateParams))
            param.put("content", templateParams);
        // Audio is sent only when its id is positive. An audio with id 0 leaves out both the
        // storage id and the length.
        if (audio != null && audio.getId() > 0) {
            param.put("audioStorageId", String.valueOf(audio.getId()));
            param.put("audioLength", String.valueOf(audio.getLength()));
        }
        // For two images with ids 5 and 9, picStorageIds is JsonUtils.toJson of the list [5, 9]. A
        // null or empty list leaves out the key.
        if (images != null && images.size() > 0) {
            List<Long> ids = new ArrayList<>(images.size());
            for (TXMediaModel image : images)
                ids.add(image.getId());
            param.put("picStorageIds", JsonUtils.toJson(ids));
        }
        // Only msgType 1 adds the sender, and only msgType 2 adds the catalog. Other types send
        // neither, even when values are given.
        if (msgType == 1) {
            if (!StringUtils.isEmpty(sender))
                param.put("sender", sender);
        } else if (msgType == 2) {
            if (!StringUtils.isEmpty(templateCode))
                param.put("catalog", templateCode);
        }
        param.put("receiverType", String.valueOf(receiverType));
        return request(tag, "/schoolMsg/generateViewUrl.json", param, callback);
    }

    public RequestHandle getViewStatusList(Object tag, long recordId, int viewStatus, int pageNum, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        // The record id is sent under the messageId key.
        param.put("messageId", String.valueOf(recordId));
        param.put("viewStatus", String.valueOf(viewStatus));
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        return request(tag, "/schoolMsg/listWithSchoolMsgViewStatus.json", param, callback);
    }

    public RequestHandle getViewStatistics(Object tag, long recordId, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("messageId", String.valueOf(recordId));
        return request(tag, "/schoolMsg/viewStatics.json", param, callback);
    }

    /**
     * The receiver lists are picked by receiverType. Lists that do not match the type are ignored.
     */
    public RequestHandle sendMessage(Object tag, int msgType, int receiverType, List<TXReceiverModel> receivers, List<TXReceiverModel> groups,
                                     List<TXReceiverModel> classes, List<TXReceiverModel> fans, List<TXReceiverModel> allFans, String role, String templateCode,
                                     String templateParams, TXMediaModel audio, List<TXMediaModel> images, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("msgType", String.valueOf(msgType));
        // Unlike generateViewUrl, subject is added unchecked, so role must not be null or the
        // Hashtable put throws NullPointerException. The catalog for msgType 2 has the same
        // requirement.
        param.put("subject", role);
        if (!StringUtils.isEmpty(templateParams))
            param.put("content", templateParams);
        if (audio != null && audio.getId() > 0) {
            param.put("audioStorageId", String.valueOf(audio.getId()));
            param.put("audioLength", String.valueOf(audio.getLength()));
        }
        if (images != null && images.size() > 0) {
            List<Long> ids = new ArrayList<>(images.size());
            for (TXMediaModel image : images)
                ids.add(image.getId());
            param.put("picStorageIds", JsonUtils.toJson(ids));
        }
        if (msgType == 2) {
            param.put("catalog", templateCode);
        }
        param.put("receiverType", String.valueOf(receiverType));
        // Type 2 sends the fans' openIds and an allWechatFans flag. The flag is 1 whenever allFans
        // is non-empty and 0 otherwise, and the allFans entries themselves are never sent.
        if (receiverType == 2) {
            if (fans != null && fans.size() > 0) {
                List<String> ids = new ArrayList<>(fans.size());
                for (TXReceiverModel receiver : fans)
                    ids.add(receiver.openId);
                param.put("openIds", JsonUtils.toJson(ids));
            }
            if (allFans != null && allFans.size() > 0) {
                param.put("allWechatFans", String.valueOf(1));
            } else {
                param.put("allWechatFans", String.valueOf(0));
            }
        } else if (receiverType == 3) {
            if (classes != null && classes.size() > 0) {
                List<Long> ids = new ArrayList<>(classes.size());
                for (TXReceiverModel receiver : classes)
                    ids.add(receiver.id);
                param.put("classIds", JsonUtils.toJson(ids));
            }
        } else if (receiverType == 1) {
            if (receivers != null && receivers.size() > 0) {
                List<Long> ids = new ArrayList<>(receivers.size());
                for (TXReceiverModel receiver : receivers)
                    ids.add(receiver.id);
                param.put("studentIds", JsonUtils.toJson(ids));
            }
            if (groups != null && groups.size() > 0) {
                List<Long> ids = new ArrayList<>(groups.size());
                for (TXReceiverModel group : groups)
                    ids.add(group.id);
                param.put("studentGroupIds", JsonUtils.toJson(ids));
            }
        }
        return request(tag, "/schoolMsg/send.json", param, callback);
    }
}
