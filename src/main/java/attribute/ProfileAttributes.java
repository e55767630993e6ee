package attribute;

import java.util.EnumMap;
import java.util.Map;

/** Changed profile attributes with their new values. */
public final class ProfileAttributes {
    public final Map<ProfileAttribute, Object> values = new EnumMap<>(ProfileAttribute.class);
}
