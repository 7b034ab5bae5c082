/*
 * Collects an enum class's constant fields and makes them accessible, packaged as a
 * PrivilegedAction so the work can run inside a privileged block.
 */
package json.adapters;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class EnumFieldsAction implements PrivilegedAction {
    public final Class enumType;

    public EnumFieldsAction(final Class enumType) {
        this.enumType = enumType;
    }

    @Override
    public final Object run() {
        final Field[] declaredFields = enumType.getDeclaredFields();
        final ArrayList<Field> enumFieldList = new ArrayList<>(declaredFields.length);
        for (final Field field : declaredFields) {
            // Skips the other declared fields, such as the static array backing values(), so
            // DalraRexStep yields exactly its four constants.
            if (field.isEnumConstant()) {
                enumFieldList.add(field);
            }
        }
        final Field[] enumFields = enumFieldList.toArray(new Field[0]);
        // One bulk call sets accessibility for every collected field; a class with no constants
        // yields an empty array.
        AccessibleObject.setAccessible(enumFields, true);
        return enumFields;
    }
}
