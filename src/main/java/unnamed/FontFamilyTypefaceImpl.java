/*
 * Builds Typeface objects through the platform's hidden android.graphics.FontFamily class, reached
 * by reflection. The static initializer looks up the class, its constructor, addFontWeightStyle
 * and Typeface.createFromFamiliesWithDefault once. Each create method then makes a new family,
 * adds each font's bytes with its ttc index, weight and italic flag, and turns the family into a
 * typeface through a one-element family array. Any font that cannot be read or added makes the
 * whole call return null rather than a partial typeface.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public final class FontFamilyTypefaceImpl extends ObjectUtils {
    /**
     * These four handles are written once by the static initializer and shared by every instance;
     * they are either all set or all null.
     */
    public static final Constructor familyConstructor;
    public static final Class fontFamilyClass;
    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    public static Typeface createTypeface(Object family) {
        try {
            // createFromFamiliesWithDefault takes an array of FontFamily, so a one-element array
            // of that runtime class holds the family; the method is static, hence the null
            // receiver, and any reflection failure gives null.
            Object array = Array.newInstance(fontFamilyClass, 1);
            Array.set(array, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke(null, new Object[]{array});
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    public static boolean addFontToFamily(Object family, ByteBuffer fontData, int ttcIndex, int weight, boolean italic) {
        try {
            // The arguments follow the looked-up signature: buffer, ttc index, null for the List
            // parameter, weight and italic. A false return and a reflection failure both yield
            // false.
            return ((Boolean) addFontWeightStyleMethod.invoke(family, new Object[]{fontData, Integer.valueOf(ttcIndex), null, Integer.valueOf(weight), Boolean.valueOf(italic)})).booleanValue();
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    // The hidden FontFamily API is looked up reflectively; all handles stay null when it is missing.
    static {
        Constructor constructor;
        Class<?> clazz;
        Method method;
        Method method2;
        try {
            Class<?> clazz2 = Class.forName("android.graphics.FontFamily");
            constructor = clazz2.getConstructor(new Class[0]);
            Method method3 = clazz2.getMethod("addFontWeightStyle", ByteBuffer.class, Integer.TYPE, List.class, Integer.TYPE, Boolean.TYPE);
            Object newInstance = Array.newInstance(clazz2, 1);
            // The lookup needs the array class FontFamily[], which is taken from the getClass of a
            // throwaway one-element array.
            method2 = Typeface.class.getMethod("createFromFamiliesWithDefault", newInstance.getClass());
            method = method3;
            clazz = clazz2;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            constructor = null;
            clazz = null;
            method = null;
            method2 = null;
        }
        familyConstructor = constructor;
        fontFamilyClass = clazz;
        addFontWeightStyleMethod = method;
        createFromFamiliesMethod = method2;
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontRequest request, Resources resources, int style) {
        MappedByteBuffer buffer;
        Object newInstance = null;
        try {
            newInstance = familyConstructor.newInstance(new Object[0]);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
        }
        if (newInstance == null) {
            return null;
        }
        for (FontFileInfo fontFile : request.fontFiles) {
            // Each resource font is copied into a temp file and memory-mapped read-only, and the
            // temp file is deleted in finally whether or not the copy or the mapping worked. A
            // missing temp file, a failed copy or an IOException leaves buffer null, which ends
            // the method with null.
            File tempFile = Converter.getTempFile(context);
            if (tempFile == null) {
                buffer = null;
            } else {
                try {
                    if (Converter.writeFromResource(tempFile, resources, fontFile.resourceId)) {
                        try (FileInputStream fileInputStream = new FileInputStream(tempFile)) {
                            FileChannel channel = fileInputStream.getChannel();
                            long size = channel.size();
                            buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                        }
                    } else {
                        buffer = null;
                    }
                } catch (IOException e) {
                    buffer = null;
                } finally {
                    tempFile.delete();
                }
            }
            if (buffer == null) {
                return null;
            }
            if (!addFontToFamily(newInstance, buffer, fontFile.ttcIndex, fontFile.weight, fontFile.italic)) {
                return null;
            }
        }
        return createTypeface(newInstance);
    }

    @Override
    public final Typeface createFromFontFiles(Context context, FontArgument[] fonts, int style) {
        Object newInstance = null;
        try {
            newInstance = familyConstructor.newInstance(new Object[0]);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            newInstance = null;
        }
        if (newInstance == null) {
            return null;
        }
        // Buffers are cached per URI, so a URI listed several times is read only once. A failed
        // read is cached too, but the method returns null as soon as it meets one.
        ByteBufferCache cache = new ByteBufferCache(0);
        for (FontArgument fontArgument : fonts) {
            Uri uri = fontArgument.uri;
            ByteBuffer readByteBuffer = (ByteBuffer) cache.get(uri);
            if (readByteBuffer == null) {
                readByteBuffer = Converter.readByteBuffer(context, uri);
                cache.put(uri, readByteBuffer);
            }
            if (readByteBuffer == null) {
                return null;
            }
            if (!addFontToFamily(newInstance, readByteBuffer, fontArgument.ttcIndex, fontArgument.weight, fontArgument.italic)) {
                return null;
            }
        }
        Typeface createTypeface = createTypeface(newInstance);
        // Applies the requested style to the family typeface through Typeface.create; a null
        // family result stays null.
        return createTypeface == null ? null : Typeface.create(createTypeface, style);
    }
}
