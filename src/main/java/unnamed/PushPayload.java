/*
 * Protocol-buffer style message with eleven optional fields, each paired with a has flag that its
 * setter turns on and clearAlias turns off. writeTo and getSerializedSize emit only the fields
 * whose flag is set, using field numbers 1 to 11, and readFrom parses the same numbers back
 * through the setters. getSerializedSize stores its result in cachedSize, which getCachedSize
 * returns, computing it first if nothing is stored yet.
 */
package unnamed;

import java.io.IOException;

public final class PushPayload extends MessageMicro
{

    /**
     * Presence flags: a field is written only when its flag is true, even if its value equals the
     * default.
     */
    private boolean hasId;
    private boolean hasTimestamp;
    private boolean hasTitle;
    private boolean hasLabel;
    private boolean hasUrl;
    private boolean hasAlias;
    private boolean hasDescription;
    private boolean hasPriority;
    private boolean hasSequence;
    private boolean hasLevel;
    private boolean hasPayload;
    private int id = 0;
    private long timestamp = 0L;
    private String title = "";
    private String label = "";
    private String url = "";
    private String alias = "";
    private String description = "";
    /**
     * priority defaults to 1 while the other numbers default to 0; without hasPriority it is
     * neither written nor counted in the size.
     */
    private int priority = 1;
    private int sequence = 0;
    private int level = 0;
    private String payload = "";
    /**
     * -1 means no size has been computed yet.
     */
    private int cachedSize = -1;

    public PushPayload()
    {
    }

    public boolean hasTitle()
    {
        return hasTitle;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean hasLabel()
    {
        return hasLabel;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean hasUrl()
    {
        return hasUrl;
    }

    public String getAlias()
    {
        return alias;
    }

    public boolean hasAlias()
    {
        return hasAlias;
    }

    public PushPayload clearAlias()
    {
        // Clears presence as well as value, so the alias drops out of writeTo and of the size.
        hasAlias = false;
        alias = "";
        return this;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean hasDescription()
    {
        return hasDescription;
    }

    public boolean hasPriority()
    {
        return hasPriority;
    }

    public int getPriority()
    {
        return priority;
    }

    public int getSequence()
    {
        return sequence;
    }

    public boolean hasSequence()
    {
        return hasSequence;
    }

    public int getLevel()
    {
        return level;
    }

    public boolean hasLevel()
    {
        return hasLevel;
    }

    public String getPayload()
    {
        return payload;
    }

    public boolean hasPayload()
    {
        return hasPayload;
    }

    @Override
    public int getCachedSize()
    {
        // Computes only when nothing is stored; after that it returns the value from the last
        // getSerializedSize call.
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro cn)
    {
        // Merging runs the readFrom loop, setting each field it finds on this same instance.
        return readFrom(cn);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro dn)
        throws IOException
    {
        // Field numbers here must match the tag cases in readFrom and the sizes in
        // getSerializedSize.
        if (hasId())
            dn.writeInt32(1, getId());
        if (hasTimestamp())
            dn.writeInt64(2, getTimestamp());
        if (hasTitle())
            dn.writeString(3, getTitle());
        if (hasLabel())
            dn.writeString(4, getLabel());
        if (hasUrl())
            dn.writeString(5, getUrl());
        if (hasAlias())
            dn.writeString(6, getAlias());
        if (hasDescription())
            dn.writeString(7, getDescription());
        if (hasPriority())
            dn.writeInt32(8, getPriority());
        if (hasSequence())
            dn.writeInt32(9, getSequence());
        if (hasLevel())
            dn.writeInt32(10, getLevel());
        if (hasPayload())
            dn.writeString(11, getPayload());
    }

    @Override
    public int getSerializedSize()
    {
        // Sum of the tagged sizes of each present field, in the same order as writeTo.
        int size = 0;
        if (hasId())
            size += CodedOutputStreamMicro.computeInt32Size(1, getId());
        if (hasTimestamp())
            size += CodedOutputStreamMicro.computeInt64Size(2, getTimestamp());
        if (hasTitle())
            size += CodedOutputStreamMicro.computeStringSize(3, getTitle());
        if (hasLabel())
            size += CodedOutputStreamMicro.computeStringSize(4, getLabel());
        if (hasUrl())
            size += CodedOutputStreamMicro.computeStringSize(5, getUrl());
        if (hasAlias())
            size += CodedOutputStreamMicro.computeStringSize(6, getAlias());
        if (hasDescription())
            size += CodedOutputStreamMicro.computeStringSize(7, getDescription());
        if (hasPriority())
            size += CodedOutputStreamMicro.computeInt32Size(8, getPriority());
        if (hasSequence())
            size += CodedOutputStreamMicro.computeInt32Size(9, getSequence());
        if (hasLevel())
            size += CodedOutputStreamMicro.computeInt32Size(10, getLevel());
        if (hasPayload())
            size += CodedOutputStreamMicro.computeStringSize(11, getPayload());
        cachedSize = size;
        return size;
    }

    public PushPayload setId(int value)
    {
        hasId = true;
        id = value;
        return this;
    }

    public PushPayload setTimestamp(long value)
    {
        hasTimestamp = true;
        timestamp = value;
        return this;
    }

    public PushPayload setTitle(String value)
    {
        hasTitle = true;
        title = value;
        return this;
    }

    public PushPayload setPriority(int i)
    {
        hasPriority = true;
        priority = i;
        return this;
    }

    public PushPayload readFrom(CodedInputStreamMicro cn)
    {
        // Reads tag after tag until the end marker or an unknown field that cannot be skipped.
        do
        {
            // Each tag packs field number and wire type as number * 8 + type: 8 is field 1 as a
            // varint (type 0), and 26 is field 3 as length-delimited (3 * 8 + 2).
            int tag = cn.readTag();
            switch (tag)
            {
            // A tag of 0 ends the message.
            case 0: // '\0'
                return this;

            case 8: // '\b'
                // Setters are used so that every field read also gets its has flag.
                setId(cn.readInt32());
                break;

            case 16: // '\020'
                setTimestamp(cn.readInt64());
                break;

            case 26: // '\032'
                setTitle(cn.readString());
                break;

            case 34: // '"'
                setLabel(cn.readString());
                break;

            case 42: // '*'
                setUrl(cn.readString());
                break;

            case 50: // '2'
                setAlias(cn.readString());
                break;

            case 58: // ':'
                setDescription(cn.readString());
                break;

            // 64 is field 8 as a varint (8 * 8 + 0), priority.
            case 64: // '@'
                setPriority(cn.readInt32());
                break;

            case 72: // 'H'
                setSequence(cn.readInt32());
                break;

            case 80: // 'P'
                setLevel(cn.readInt32());
                break;

            // 90 is field 11 as length-delimited (11 * 8 + 2), the payload string.
            case 90: // 'Z'
                setPayload(cn.readString());
                break;

            default:
                // Unknown tags go to parseUnknownField; a false result stops parsing and returns
                // the fields read so far.
                if (!parseUnknownField(cn, tag))
                    return this;
                break;
            }
        } while (true);
    }

    public PushPayload setLabel(String value)
    {
        hasLabel = true;
        label = value;
        return this;
    }

    public PushPayload setSequence(int value)
    {
        hasSequence = true;
        sequence = value;
        return this;
    }

    public PushPayload setUrl(String value)
    {
        hasUrl = true;
        url = value;
        return this;
    }

    public int getId()
    {
        return id;
    }

    public PushPayload setLevel(int value)
    {
        hasLevel = true;
        level = value;
        return this;
    }

    public PushPayload setAlias(String value)
    {
        hasAlias = true;
        alias = value;
        return this;
    }

    public PushPayload setDescription(String value)
    {
        hasDescription = true;
        description = value;
        return this;
    }

    public boolean hasId()
    {
        return hasId;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public PushPayload setPayload(String value)
    {
        hasPayload = true;
        payload = value;
        return this;
    }

    public boolean hasTimestamp()
    {
        return hasTimestamp;
    }

    public String getTitle()
    {
        return title;
    }
}
