/*
 * Read-only view of a template display model: it copies the permission and free-version flags at
 * construction and reads the URL, template id and type from the held model on each call.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyTemplateDisplayModel;

/**
 * What the party template screen shows and how its "make" button behaves, taken from the launch
 * model. hasDraft marks the gated path (no permission to make parties yet).
 */
public class PartyTemplateDisplayState {
    public final boolean hasDraft;
    public final boolean isFreeVersion;
    private final TXMPartyTemplateDisplayModel model;

    public PartyTemplateDisplayState(TXMPartyTemplateDisplayModel model) {
        this.model = model;
        // The inverse of hasPermission, so true means the model lacks permission.
        this.hasDraft = !model.hasPermission;
        this.isFreeVersion = model.isFreeVersion;
    }

    public String getUrl() {
        return model.templateUrl;
    }

    public long getTemplateId() {
        return model.templateId;
    }

    public TXMConstant.TXMPartyTemplateType getTemplateType() {
        return model.templateType;
    }
}
