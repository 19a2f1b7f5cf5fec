/*
 * Every page URL gets a small generated HTML page naming the path and host, and every image URL a
 * 16x16 PNG of one colour derived from the path hash, unlike the real hosts, which serve their own
 * content.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The web hosts' pages and every image URL: a small HTML page naming the path, a generated PNG. */
final class Web {
    private Web() {
    }

    /** A 16x16 PNG of one colour taken from the path, so different URLs give different images. */
    static StandIn.Reply image(String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff;
        int w = 16;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + 3 * w) + 1 + 3 * x;   // the byte before each row is filter 0
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = z.deflate(buf);
        z.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(w);
        h.writeInt(w);
        h.write(new byte[]{8, 2, 0, 0, 0});   // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return new StandIn.Reply(200, "image/png", png.toByteArray());
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    static StandIn.Reply page(StandIn.Request r) {
        String path = r.path.replace("&", "&amp;").replace("<", "&lt;");
        return StandIn.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head>"
                + "<body><h1>" + path + "</h1><p>" + r.host + "</p></body></html>");
    }
}
