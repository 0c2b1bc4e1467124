/*
 * Stand-in for the app's own API server (stubs/server): the files that its replies point to,
 * made in code. Images are small PNGs, notes and downloads are valid PDFs of N pages (a name
 * ending "-<N>p.pdf" asks for N pages), lecture videos are a small MP4 container. Files that the
 * app uploads are kept in memory and served back under /files/uploads/.
 */
package com.jaltelio.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubFiles {

    private static final Pattern PAGES = Pattern.compile("-(\\d+)p\\.pdf$");
    private final Map<String, byte[]> moUploads = new ConcurrentHashMap<>();
    private int miUploads;

    /** Keeps an uploaded file and returns its path ("/files/uploads/..."). */
    public synchronized String store(StubRequest.FilePart part) {
        String name = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/uploads/" + (++miUploads) + "-" + name;
        moUploads.put(path, part.bytes);
        return path;
    }

    /** The bytes and media type of a file path, or null when there is none. */
    public Object[] get(String path) {
        byte[] upload = moUploads.get(path);
        String lower = path.toLowerCase();
        String type = lower.endsWith(".pdf") ? "application/pdf"
                : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/png"
                : "application/octet-stream";
        if (upload != null) {
            return new Object[]{upload, type};
        }
        if (path.startsWith("/files/uploads/")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (type.equals("application/pdf")) {
            Matcher m = PAGES.matcher(lower);
            return new Object[]{pdf(name, m.find() ? Math.max(1, Integer.parseInt(m.group(1))) : 1), type};
        } else if (type.equals("video/mp4")) {
            return new Object[]{mp4(10), type};
        } else if (type.equals("image/png")) {
            return new Object[]{png(64, 48, name.hashCode()), type};
        }
        return null;
    }

    /** A W x H PNG in one colour (taken from seed) with a lighter frame. */
    public static byte[] png(int width, int height, int seed) {
        int r = 64 + (seed & 0x7f), g = 64 + ((seed >> 8) & 0x7f), b = 64 + ((seed >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean frame = x < 2 || y < 2 || x >= width - 2 || y >= height - 2;
                raw.write(frame ? 240 : r);
                raw.write(frame ? 240 : g);
                raw.write(frame ? 240 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A valid PDF of the given number of pages, each saying its title and page number. */
    public static byte[] pdf(String title, int pages) {
        String safe = title.replaceAll("[^A-Za-z0-9 ._-]", " ");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int objects = 3 + 2 * pages;
        int[] offsets = new int[objects + 1];
        offsets[1] = sb.length();
        sb.append("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets[2] = sb.length();
        sb.append("2 0 obj\n<< /Type /Pages /Kids [");
        for (int p = 0; p < pages; p++) {
            sb.append(4 + 2 * p).append(" 0 R ");
        }
        sb.append("] /Count ").append(pages).append(" >>\nendobj\n");
        offsets[3] = sb.length();
        sb.append("3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>\nendobj\n");
        for (int p = 0; p < pages; p++) {
            int page = 4 + 2 * p;
            offsets[page] = sb.length();
            sb.append(page).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] ")
                    .append("/Resources << /Font << /F1 3 0 R >> >> /Contents ").append(page + 1).append(" 0 R >>\nendobj\n");
            String text = "BT /F1 18 Tf 72 770 Td (" + safe + " - page " + (p + 1) + " of " + pages + ") Tj ET\n";
            offsets[page + 1] = sb.length();
            sb.append(page + 1).append(" 0 obj\n<< /Length ").append(text.length()).append(" >>\nstream\n")
                    .append(text).append("endstream\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects + 1).append("\n0000000000 65535 f \n");
        for (int o = 1; o <= objects; o++) {
            sb.append(String.format("%010d 00000 n \n", offsets[o]));
        }
        sb.append("trailer\n<< /Size ").append(objects + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small MP4 (ISO base media) file: ftyp, a moov with one video track of the given length, an mdat. */
    public static byte[] mp4(int seconds) {
        try {
            int duration = seconds * 1000;
            byte[] matrix = matrix();
            byte[] mvhd = full("mvhd", cat(ints(0, 0, 1000, duration, 0x00010000), shorts(0x0100, 0), new byte[8],
                    matrix, new byte[24], ints(2)));
            byte[] tkhd = fullFlags("tkhd", 3, cat(ints(0, 0, 1, 0, duration), new byte[8], shorts(0, 0, 0, 0),
                    matrix, ints(320 << 16, 240 << 16)));
            byte[] mdhd = full("mdhd", cat(ints(0, 0, 1000, duration), shorts(0x55c4, 0)));
            byte[] hdlr = full("hdlr", cat(ints(0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                    "Video\0".getBytes(StandardCharsets.US_ASCII)));
            byte[] vmhd = fullFlags("vmhd", 1, new byte[8]);
            byte[] dinf = box("dinf", full("dref", cat(ints(1), fullFlags("url ", 1, new byte[0]))));
            byte[] stbl = box("stbl", cat(full("stsd", ints(0)), full("stts", ints(0)), full("stsc", ints(0)),
                    full("stsz", ints(0, 0)), full("stco", ints(0))));
            byte[] trak = box("trak", cat(tkhd, box("mdia", cat(mdhd, hdlr, box("minf", cat(vmhd, dinf, stbl))))));
            byte[] ftyp = box("ftyp", cat("isom".getBytes(StandardCharsets.US_ASCII), ints(512),
                    "isomiso2mp41".getBytes(StandardCharsets.US_ASCII)));
            return cat(ftyp, box("moov", cat(mvhd, trak)), box("mdat", new byte[0]));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] matrix() throws IOException {
        return ints(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000);
    }

    private static byte[] box(String type, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + content.length);
        d.write(type.getBytes(StandardCharsets.US_ASCII));
        d.write(content);
        return out.toByteArray();
    }

    private static byte[] full(String type, byte[] content) throws IOException {
        return fullFlags(type, 0, content);
    }

    private static byte[] fullFlags(String type, int flags, byte[] content) throws IOException {
        return box(type, cat(ints(flags & 0xffffff), content));
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        for (int v : values) {
            d.writeInt(v);
        }
        return out.toByteArray();
    }

    private static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        for (int v : values) {
            d.writeShort(v);
        }
        return out.toByteArray();
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p);
        }
        return out.toByteArray();
    }
}
