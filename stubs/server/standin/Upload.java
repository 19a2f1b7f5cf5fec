package standin;

import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.StandIn.UPLOAD;

/**
 * The upload host (http://upload.teetime.example:8080): /file_upload.php keeps the multipart part
 * mobile_up_file and answers, as plain text, the URL at which /upload/ then serves it ("false" when
 * the part is missing, as the app reads it).
 */
final class Upload {
    private Upload() {
    }

    private static final AtomicInteger seq = new AtomicInteger();

    static void install() {
        StandIn.route(UPLOAD, "/file_upload.php", Upload::store);
        StandIn.route(UPLOAD, "/upload/*", Upload::serve);
    }

    private static StandIn.Reply store(StandIn.Request r) {
        byte[] file = r.files.get("mobile_up_file");
        if (file == null || file.length == 0) return StandIn.Reply.text("false");
        String name = seq.incrementAndGet() + "_" + r.fileNames.get("mobile_up_file").replaceAll("[^A-Za-z0-9._-]", "_");
        StandIn.data.uploads.put(name, file);
        return StandIn.Reply.text("http://" + UPLOAD + ":8080/upload/" + name);
    }

    private static StandIn.Reply serve(StandIn.Request r) {
        String name = r.path.substring("/upload/".length());
        byte[] file = StandIn.data.uploads.get(name);
        if (file == null || !r.method.equals("GET")) return StandIn.Reply.status(404);
        String type = URLConnection.guessContentTypeFromName(name);
        return new StandIn.Reply(200, type == null ? "application/octet-stream" : type, file);
    }
}
