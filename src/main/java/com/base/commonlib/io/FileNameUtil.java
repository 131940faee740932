/*
 * Splits file names into an extension, the text after the last dot, and a main name, the text
 * before it, for File objects and plain strings. getSuffix and getPrefix only forward to extName
 * and mainName. The string form of mainName wraps the name in a File, so both mainName forms use
 * only the last path segment and ask the file system whether it is a directory. mainName returns a
 * directory's full name, while extName returns null for a directory File. Each method starts with
 * a PatchProxy.proxy check, and a supported result replaces its own result.
 */
package com.base.commonlib.io;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.StringUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/**
 * 文件名
 */
public class FileNameUtil {
    /**
     * Extension constants leave out the leading dot, matching the form extName returns; DOT is the
     * separator found with lastIndexOf.
     */
    public static final String EXT_SO = "so";
    public static final String EXT_DEX = "dex";
    public static final String EXT_CLASS = "class";
    public static final String EXT_JAVA = "java";
    public static final String EXT_JAR = "jar";
    public static final String DOT = ".";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获得文件后缀名
     *
     * @param file 文件
     */
    public static String getSuffix(final File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1590, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        return extName(file);
    }

    /**
     * 获得文件后缀名
     *
     * @param fileName 文件
     */
    public static String getSuffix(final String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1591, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        return extName(fileName);
    }

    /**
     * 获得文件前缀名
     *
     * @param file 文件
     */
    public static String getPrefix(final File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1592, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        return mainName(file);
    }

    /**
     * 获得文件前缀名
     *
     * @param fileName 文件
     */
    public static String getPrefix(final String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1593, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        return mainName(fileName);
    }

    /**
     * 获得文件后缀名
     *
     * @param file 文件
     */
    public static String extName(final File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1596, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (file == null) {
            return null;
        } else {
            // isDirectory queries the file system; a path that does not exist is not a directory,
            // so its name is still split.
            return file.isDirectory() ? null : extName(file.getName());
        }
    }

    /**
     * 获得文件后缀名
     *
     * @param fileName 文件
     */
    public static String extName(final String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1597, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (fileName == null) {
            return null;
        } else {
            // Only the last dot counts: "lib.tar.gz" gives "gz", "README" gives "", ".gitignore"
            // gives "gitignore" and "name." gives "".
            final int index = fileName.lastIndexOf(DOT);
            return (index == -1) ? "" : fileName.substring(index + 1);
        }
    }

    /**
     * 获得文件主名称
     *
     * @param file 文件
     */
    public static String mainName(final File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1594, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (file == null) {
            return null;
        } else {
            // getName keeps only the last path segment, so "/a/b.txt" becomes "b.txt" before any
            // splitting.
            String fullName = file.getName();
            if (file.isDirectory()) {
                return fullName;
            } else {
                // Cuts at the last dot: "lib.tar.gz" gives "lib.tar", ".gitignore" gives "" and
                // "README" comes back whole.
                return fullName.contains(DOT) ? fullName.substring(0, fullName.lastIndexOf(DOT)) : fullName;
            }
        }
    }

    /**
     * 获得文件主名称
     *
     * @param fileName 文件路径完整名称
     */
    public static String mainName(final String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1595, new Class[]{String.class}, String.class);
        // Names that StringUtil.isEmpty accepts come back unchanged. Others go through the File
        // overload, so "/tmp/out/report.txt" gives "report", and a path naming an existing
        // directory gives its full last segment.
        return result.isSupported ? (String)result.result : (StringUtil.isEmpty(fileName) ? fileName : mainName(new File(fileName)));
    }
}
