package bankserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * TLS identity of the stand-in bank server: a self-signed certificate for 127.0.0.1 and its key,
 * made for this server only. The app trusts it through its truststore res/raw/sg_ssl_certificate.bks
 * (BKS, password "sgmobile"), which holds this certificate.
 */
final class BankTls {

    private static final String CERTIFICATE =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIDKDCCAhCgAwIBAgIJAJE6XSmquD5xMA0GCSqGSIb3DQEBCwUAMDMxHTAbBgNV\n" +
            "BAoTFFN0YW5kLWluIGJhbmsgc2VydmVyMRIwEAYDVQQDEwkxMjcuMC4wLjEwIBcN\n" +
            "MDAwMTAxMDAwMDAwWhgPMjEwOTA3MDgwMDAwMDBaMDMxHTAbBgNVBAoTFFN0YW5k\n" +
            "LWluIGJhbmsgc2VydmVyMRIwEAYDVQQDEwkxMjcuMC4wLjEwggEiMA0GCSqGSIb3\n" +
            "DQEBAQUAA4IBDwAwggEKAoIBAQCn81mwzzBqGLHBq94ILN/Uqy2GlyvzMpliteOH\n" +
            "GNSTWlJX/DyKSHoOeT0VKQsP9BWmBUUPcfFx6lkfnZtG5EOGC+oqJ8xPAonfzbjP\n" +
            "JSIsm1Xr1FaxkjSHJ/gw/FQ70Pm15jFT2M3R2NoZWEH1MS9Bn4XxflGy6TksM5Fc\n" +
            "Thf5VuiCdflHuCARCGtRZjBxxag+AGBIPHlc8jC9SpKd/3Nmi7o8l51WYBl09bH/\n" +
            "VqEx7GYHo3Letl1tgzi6jylVryQJEHYHNwnm3Ik/tsNQR7LKsCnl+oWSemdKb3D8\n" +
            "yZyMKzs969Y4prmaNlZ4UV7c+fz5agsQRTU366dl67KtC/0xAgMBAAGjPTA7MB0G\n" +
            "A1UdDgQWBBRFkv1L2ctNav2DPw8wsUqj0Mdj6zAaBgNVHREEEzARhwR/AAABggls\n" +
            "b2NhbGhvc3QwDQYJKoZIhvcNAQELBQADggEBAIdOivRn27WnunLUlq52T5A82WH8\n" +
            "wWlTNZpE8B0PHgnRh2xq2cYprbFVIATsR4niNSWUfonrxFbojU1TQUGpoGjhkvWO\n" +
            "fFNIFnyHjDXl8Jroy4fe4ahYxpgiWEBWStxYQnjf6GEFzLyyJ0q+t/WTQl7JN6/M\n" +
            "q+AnbvOWfLIr7rL4v78Ku2AYWCCX803yqQwvaHEnGDt9NkBwpDgneyKftURsmtNL\n" +
            "yoC0aH4rTVAgoLlA6B04BzOE0xSBeVciXkN+4KTV9qSuKTU60W2FnIJqzhfYIqdQ\n" +
            "ZWn7BgHyoei8VG7slVLG5W9DSuDBXiGvhoBzPpVrPoEanWv4HcwglC184nY=\n" +
            "-----END CERTIFICATE-----\n" +
            "";

    private static final String KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCn81mwzzBqGLHB" +
            "q94ILN/Uqy2GlyvzMpliteOHGNSTWlJX/DyKSHoOeT0VKQsP9BWmBUUPcfFx6lkf" +
            "nZtG5EOGC+oqJ8xPAonfzbjPJSIsm1Xr1FaxkjSHJ/gw/FQ70Pm15jFT2M3R2NoZ" +
            "WEH1MS9Bn4XxflGy6TksM5FcThf5VuiCdflHuCARCGtRZjBxxag+AGBIPHlc8jC9" +
            "SpKd/3Nmi7o8l51WYBl09bH/VqEx7GYHo3Letl1tgzi6jylVryQJEHYHNwnm3Ik/" +
            "tsNQR7LKsCnl+oWSemdKb3D8yZyMKzs969Y4prmaNlZ4UV7c+fz5agsQRTU366dl" +
            "67KtC/0xAgMBAAECggEABTXoUjM3YA9IkobjwlKsFhPCe5K8lxS6jASzHKmhTLoI" +
            "ZHjroumpOcI6qimmEXZj5ozyzc4d7MgVwESaQOqLisDbYLfv34KnZuVhxrFy/DnM" +
            "gl7J2sP7s7bCfTiS33E2EhXkcWLATfKhn5gsobAHNIy/sdSWscuJDc1CxP+aQE7M" +
            "U4thqXbRojrY6rv0CaTxdrsOQZ9PsEqe8z4J0wo+wUAjvxgqSxSoLFoW2TojV/QL" +
            "rpDljh4cTKlX9iCQL1H/LQlQwHCxeeWY6S6rV5Dj1zqLbNizH/8R8ClEF07gEtVi" +
            "0ucY3DnXFzkNbburQ6Le3EJcvQNYbnEszO1QqWJVbQKBgQDW2w7sGbpuu3pJ7D8R" +
            "GqCIaSZ+2BDWAYiYBIVahVbilBRQzBVkSJlRd48lD1XTehMQ3dvwudK0tiS6CE2d" +
            "txoNaE9+ydss/58mS6KvmRoynC6gXFEkLVzfq74wIXoZ5727Yv7ppvsr92FwdKGc" +
            "MIpr7zSAboaL+Hfz1gzZpgBsXQKBgQDIHNjwjiebe7UUgsnqyyOZj7nOt/XWNeJ/" +
            "52OJ3OgsqfAP/BZl2H4h6uwUuDplpQoy7xjMJN5Rhea16P2sfuzoqvQMM9QNLVxS" +
            "JCIc0GyfjIqVStGETzboge2wNkBCTyGGvmLVjORULuKKUXwTd6Hl8prllW1E9Veo" +
            "F3UjSZZm5QKBgQC5DvVLZt2tgs1R3qpzkPu0gt0lY/UcXzXHuh0iWrb7cZAOB7pl" +
            "JiLoiJJC2XKTNBI39N/7+BIElN4NXhl8Prmx0qamDjc6CvKJiZwWo0htTxjaBqnc" +
            "/zV/ce3ehvckWPaS8DGgDrNIq0rCEbMhVK3lSaNu+8Pny5uF6lgnH1Q+AQKBgQC0" +
            "GCoxjG4e412bgP2BnqKCYDRD05Ge4E3g+Hi/qR0WnTYc3K23qPgTRF6FYyvDMJ4W" +
            "KtJxXzjpu41f57jtVimWV8xdcwODfHBayIQe1ID9sjlClNwsrDHpXI1yidCZHKg6" +
            "oPtH343aKXveKel1h7Qfw5Ad0LZPWlIySDI2uNJv9QKBgD8Y1oWKSiBHz4Why8mi" +
            "mYaRpz45fY0hmHTm08iALhjN9zZ4XiddHbhnZdP/qe6wMk0foN5DZnDopnuvR/tL" +
            "KZgdl0LKnUgXLuXBWbejDYsBLE1kV+fPl8OpPbOHM7YPp6PRW8jOhA120nTXZcMA" +
            "PllSW9Wz2F3zt1pcbVn+a3Hg" +
            "";

    private BankTls() {
    }

    static SSLContext sslContext() throws Exception {
        Certificate certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
        PKCS8EncodedKeySpec key = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY));
        char[] password = "bankserver".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("bankserver", KeyFactory.getInstance("RSA").generatePrivate(key), password,
                new Certificate[] { certificate });
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
