// Stand-in for the short-link service's links: the long link is composed from what was set, and the short
// link is made here, on the link's host, with a code computed from the long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class AndroidParameters {

        public static class Builder {

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class Builder {

        private Uri link;
        private Uri longLink;
        private String domainUriPrefix;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * Ignored in this stub; the library puts these parameters into the long link.
         */
        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(Uri.parse(domainUriPrefix + "/").buildUpon()
                    .appendQueryParameter("link", String.valueOf(link)).build());
        }

        /**
         * The library asks its service for the short link and completes the task later; this stub
         * completes it at once, using a code from the long link's SHA-256.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri longUri = longLink != null ? longLink : buildDynamicLink().getUri();
            String base = domainUriPrefix != null ? domainUriPrefix : longUri.getScheme() + "://" + longUri.getHost();
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(longUri.toString().getBytes(StandardCharsets.UTF_8));
                String code = Base64.encodeToString(Arrays.copyOf(digest, 6), Base64.URL_SAFE | Base64.NO_WRAP);
                return Tasks.forResult(new ShortDynamicLink(Uri.parse(base + "/" + code)));
            } catch (NoSuchAlgorithmException e) {
                return Tasks.forException(e);
            }
        }
    }
}
