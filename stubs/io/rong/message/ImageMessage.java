// Stand-in for RongCloud IMLib 2.x ImageMessage (not served here). There is no upload service here:
// the picture's own uri serves as its remote uri.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private Uri remoteUri;

    private ImageMessage(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public ImageMessage(byte[] data) {
        JSONObject json = JsonContent.json(data);
        String uri = JsonContent.string(json, "imageUri");
        remoteUri = uri == null ? null : Uri.parse(uri);
    }

    public static ImageMessage obtain(Uri imageUri) {
        return new ImageMessage(imageUri);
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        return JsonContent.bytes(JsonContent.put(new JSONObject(), "imageUri", remoteUri == null ? null : remoteUri.toString()));
    }
}
