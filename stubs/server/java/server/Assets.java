/*
 * Part of stubs/server, the replacement for the app's server (and Qiniu's upload host), which can't
 * be had. Generates the files the catalogue names, as plain placeholders: PNG images, pet resource
 * zips (<root>/{default,drop,goleft,left,topleft,touch,pose1}/<n>.png), the APK and the H5 pages;
 * and parses the multipart form that Qiniu's form upload sends.
 */
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds each placeholder in memory from the requested file name alone: render picks the kind by
 * extension, and the name's hash sets the colours of an image or pet zip, so one name always gets
 * the same colours. PNGs are written by hand as unfiltered 8-bit RGB rows, deflated into one IDAT
 * chunk, with each chunk closed by a CRC over its type and data. Pages come only from entries of
 * the pages object, with title and text escaped. multipart takes the boundary from the
 * Content-Type, splits the body on it and keys each part by its Content-Disposition name.
 */
final class Assets {
    static final String[] PET_FOLDERS = {"default", "drop", "goleft", "left", "topleft", "touch", "pose1"};
    static final int FRAMES = 3;

    private Assets() {
    }

    /** Content type and bytes of a served file, chosen by the path's extension; null if unknown. */
    static Object[] render(String path, JsonObject pages) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (name.endsWith(".png")) {
            boolean wide = stem.startsWith("banner") || stem.startsWith("ad");
            int rgb = 0x404040 | (stem.hashCode() & 0xBFBFBF);
            return new Object[]{"image/png", png(wide ? 360 : 120, wide ? 150 : 120, rgb, 0xFFFFFF)};
        }
        if (name.endsWith(".zip")) return new Object[]{"application/zip", petZip(stem)};
        if (name.endsWith(".apk")) return new Object[]{"application/vnd.android.package-archive", apk(stem)};
        if (name.endsWith(".html") && pages.has(stem)) {
            JsonObject p = pages.getAsJsonObject(stem);
            return new Object[]{"text/html; charset=utf-8", html(p.get("title").getAsString(), p.get("text").getAsString())};
        }
        return null;
    }

    /** A solid PNG of one colour with a centred square of another (RGB, 8 bit). */
    static byte[] png(int w, int h, int rgb, int inner) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                boolean in = Math.abs(x - w / 2) < Math.min(w, h) / 4 && Math.abs(y - h / 2) < Math.min(w, h) / 4;
                int c = in ? inner : rgb;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A pet's resource zip: one root folder named after the zip, FRAMES frames in each folder. */
    static byte[] petZip(String root) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            int base = 0x404040 | (root.hashCode() & 0xBFBFBF);
            for (int f = 0; f < PET_FOLDERS.length; f++) {
                for (int n = 1; n <= FRAMES; n++) {
                    zip.putNextEntry(new ZipEntry(root + "/" + PET_FOLDERS[f] + "/" + n + ".png"));
                    zip.write(png(64, 64, base, (f * 0x2F1B07 + n * 0x103050) & 0xFFFFFF));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    /** Placeholder APK: a zip holding a note (an APK is a zip; nothing installs it here). */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("placeholder package " + name + " served by stubs/server\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static byte[] html(String title, String text) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        for (String line : text.split("\n")) b.append("<p>").append(esc(line)).append("</p>");
        return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Parses multipart/form-data into parts by field name; empty if the body is not multipart. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String h : headers.split("\r\n")) {
                if (!h.toLowerCase().startsWith("content-disposition")) continue;
                name = param(h, "name");
                part.filename = param(h, "filename");
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            if (name != null) parts.put(name, part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
