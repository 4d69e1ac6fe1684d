/*
 * Reads and writes UTF-8 text files line by line. Any I/O error is logged through Logger and
 * reported to the caller as a return value rather than thrown. readFile is built on readLines, so
 * both treat a missing path or a read error the same way, as no content.
 */
package com.selrilix.wifi.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * The whole file as text, "" when it is missing or unreadable.
     */
    public static String readFile(File file) {
        // Each line gets its '\n' back, so a file without a final break gains one: "a\nb" comes
        // back as "a\nb\n".
        List<String> lines = readLines(file);
        if (lines == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    /**
     * The lines of the file, or null when it is missing or unreadable.
     */
    public static List<String> readLines(File file) {
        // A directory or a path that does not exist is treated like an unreadable file.
        if (file == null || !file.isFile()) {
            return null;
        }
        List<String> lines = new ArrayList<String>();
        // try-with-resources closes the reader on both the normal path and the error path.
        // Decoding is fixed to UTF-8, matching writeLines.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Logger.warn("FileUtils", "readLines " + file + ": " + e);
            // Lines read before the error are dropped, so a caller never sees part of a file.
            return null;
        }
        return lines;
    }

    /**
     * Writes each line followed by a line break, creating the parent folders.
     */
    public static boolean writeLines(List<String> lines, String path, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The folders are made only when missing, and the result of mkdirs is not checked. A
        // folder that could not be made surfaces as the IOException when the stream below opens.
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        // append true adds to the end of an existing file; false truncates it first.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
            return true;
        } catch (IOException e) {
            Logger.warn("FileUtils", "writeLines " + path + ": " + e);
            return false;
        }
    }
}
