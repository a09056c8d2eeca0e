/*
 * A protocol-buffer style message with four optional fields: a bool at field 1 and strings at
 * fields 2, 3 and 4. Each setter also raises a has-flag, and writeTo and getSerializedSize include
 * only fields whose flag is set. So a field set explicitly to "" or false is still written, while
 * an untouched one is left out. getSerializedSize stores its result in cachedSize, which
 * getCachedSize reuses.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoMessage extends MessageMicro
{
    /**
     * Stays -1 until getSerializedSize first runs. The setters do not reset it, so after changes
     * call getSerializedSize again rather than relying on getCachedSize.
     */
    public int cachedSize;
    public String name;
    public String payload;
    public String topic;

    public boolean enabled;
    public boolean hasEnabledFlag;
    public boolean hasNameFlag;
    public boolean hasTopicFlag;
    public boolean hasPayloadFlag;

    public ClientInfoMessage()
    {
        this.enabled = false;
        this.name = "";
        this.topic = "";
        this.payload = "";
        this.cachedSize = -1;
    }

    /**
     * Creates an empty message and merges the bytes into it through the base class.
     */
    public static ClientInfoMessage parseFrom(byte[] paramArrayOfByte)
    {
        MessageMicro message = new ClientInfoMessage();
        message.mergeFrom(paramArrayOfByte);
        return (ClientInfoMessage) message;
    }

    @Override
    public int getCachedSize()
    {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public MessageMicro mergeFrom(ProtoReader paramReader)
    {
        readFrom(paramReader);
        return this;
    }

    public ClientInfoMessage readFrom(ProtoReader paramReader)
    {
        for (;;)
        {
            // A tag combines field number and wire type as (field << 3) | type. So 8 is field 1 as
            // a varint, and 18, 26 and 34 are fields 2, 3 and 4 as length-delimited values. The
            // loop treats a tag of 0 as the end of input.
            int i = paramReader.readTag();
            if (i == 0) {
                return this;
            }
            if (8 == i)
            {
                setEnabled(paramReader.readBool());
            }
            else if (18 == i)
            {
                setName(paramReader.readString());
            }
            else if (26 == i)
            {
                setTopic(paramReader.readString());
            }
            else if (34 == i)
            {
                setPayload(paramReader.readString());
            }
            else if (!parseUnknownField(paramReader, i))
            {
                // parseUnknownField skips unknown fields. When it returns false, reading stops and
                // the fields already read are kept.
                return this;
            }
        }
    }

    public ClientInfoMessage setTopic(String paramString)
    {
        this.hasTopicFlag = true;
        this.topic = paramString;
        return this;
    }

    public ClientInfoMessage setPayload(String paramString)
    {
        this.hasPayloadFlag = true;
        this.payload = paramString;
        return this;
    }

    @Override
    public void writeTo(ProtoWriter paramD)
            throws IOException
    {
        // The field numbers written here must match the tags that readFrom accepts.
        if (hasEnabled()) {
            paramD.writeBool(1, isEnabled());
        }
        if (hasName()) {
            paramD.writeString(2, getName());
        }
        if (hasTopic()) {
            paramD.writeString(3, getTopic());
        }
        if (hasPayload()) {
            paramD.writeString(4, getPayload());
        }
    }

    @Override
    public int getSerializedSize()
    {
        int j = 0;
        // Example: with only enabled set, the total is just computeBoolSize(1, enabled). Each
        // further set string field adds its own computeStringSize.
        if (hasEnabled()) {
            j = 0 + ProtoWriter.computeBoolSize(1, isEnabled());
        }
        int i = j;
        if (hasName()) {
            i = j + ProtoWriter.computeStringSize(2, getName());
        }
        int k = i;
        if (hasTopic()) {
            k = i + ProtoWriter.computeStringSize(3, getTopic());
        }
        j = k;
        if (hasPayload()) {
            j = k + ProtoWriter.computeStringSize(4, getPayload());
        }
        this.cachedSize = j;
        return j;
    }

    public ClientInfoMessage setName(String paramString)
    {
        this.hasNameFlag = true;
        this.name = paramString;
        return this;
    }

    public ClientInfoMessage setEnabled(boolean paramBoolean)
    {
        this.hasEnabledFlag = true;
        this.enabled = paramBoolean;
        return this;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public boolean hasEnabled()
    {
        return this.hasEnabledFlag;
    }

    public String getName()
    {
        return this.name;
    }

    public boolean hasName()
    {
        return this.hasNameFlag;
    }

    public String getTopic()
    {
        return this.topic;
    }

    public boolean hasTopic()
    {
        return this.hasTopicFlag;
    }

    public String getPayload()
    {
        return this.payload;
    }

    public boolean hasPayload()
    {
        return this.hasPayloadFlag;
    }
}
