/*
 * Holds a content type and optional content, read from a yi.t_2 of one or two items and written
 * back as a g0_2. Content is wrapped in k0_2 only when it is set, so a one-item input encodes back
 * to one item.
 */
package cms;

import yi.g0_2;
import yi.k0_2;

public final class ContentInfo
    extends yi.m_2
    implements AccessOidConstants
{
    public final yi.n_2 contentType;
    public yi.e_2 content;

    public ContentInfo(yi.n_2 contentType, yi.m_2 content)
    {
        this.contentType = contentType;
        this.content = content;
    }

    public ContentInfo(yi.t_2 seq)
    {
        // Sizes other than 1 or 2 are rejected before any item is read.
        if ((seq.size() < 1) || (seq.size() > 2))
        {
            throw new IllegalArgumentException("Bad sequence size: "
                + seq.size());
        }

        this.contentType = (yi.n_2)seq.t(0);

        if (seq.size() > 1)
        {
            yi.z_2 cTagged = (yi.z_2)seq.t(1);
            
            // content must be an explicitly tagged [0] object
            if (cTagged.b && cTagged.a == 0)
            {
                this.content = cTagged.q();
            }
            else
            {
                throw new IllegalArgumentException("Bad tag for 'content'");
            }
        }
    }

    public static ContentInfo getInstance(Object o)
    {
        if (o instanceof ContentInfo)
        {
            return (ContentInfo)o;
        }

        // Non-null input that is not yet a ContentInfo is converted with yi.t_2.p and then parsed.
        if (o != null)
        {
            return new ContentInfo(yi.t_2.p(o));
        }

        return null;
    }

    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(contentType);

        if (content != null)
        {
            v.a(new k0_2(content));
        }

        return new g0_2(v);
    }
}
