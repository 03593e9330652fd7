/*
 * Implements a request interceptor that signs and encrypts outgoing HTTP requests and decrypts
 * matching responses, using keys that RequestSignature derives from the client token. For a
 * request it forces the content type, AES-CBC-encrypts a non-empty body and wraps it in a protobuf
 * envelope with the nonce and timestamp. It then adds a "fav1" Authorization header carrying a
 * digest over the method, path, body and publisher id. For a response with the same content type
 * it parses the envelope, checks its HMAC-SHA256 signature and decrypts the payload with the key
 * and IV from the verified signature.
 */
package com.zalnenor.android.min;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts http requests & decrypts http responses
 */
public final class EncryptionInterceptor implements RequestInterceptor {

    public final EncodedClientToken provider;

    public EncryptionInterceptor(EncodedClientToken provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public final AssetDownload interceptRequest(@NonNull AssetDownload request) throws EncryptionException {

        // When the request already has a header map, that same map is changed in place, not a
        // copy.
        HeaderMap headers = request.cachePolicy;
        if (headers == null) {
            headers = new HeaderMap();
        }
        AbstractMap contentTypeFields = headers.headers;
        String contentTypeKey = (String) HeaderMap.normalizeKey("Content-Type");
        List contentTypeValues = (List) contentTypeFields.get(contentTypeKey);
        if (contentTypeValues == null) {
            contentTypeValues = new ArrayList<>();
            contentTypeFields.put(contentTypeKey, contentTypeValues);
        }
        // Any existing Content-Type values are dropped, so exactly one value remains.
        contentTypeValues.clear();
        contentTypeValues.add("application/x-fav1");

        byte[] data = request.data;
        // A null body is treated as empty. An empty body is neither encrypted nor enveloped, but
        // is still signed.
        byte[] payload = data != null ? data : new byte[0];
        try {
            RequestSignature sig = new RequestSignature(provider);
            if (payload.length > 0) {
                payload = buildRequestEnvelope(sig, aesEncrypt(sig, payload));
            }

            // The signature covers the final payload, so the envelope bytes are signed, not the
            // plain body.
            String authHeader = buildAuthorization(sig, payload, request);
            AbstractMap authorizationFields = headers.headers;
            String authorizationKey = (String) HeaderMap.normalizeKey("Authorization");
            List authorizationValues = (List) authorizationFields.get(authorizationKey);
            if (authorizationValues == null) {
                authorizationValues = new ArrayList<>();
                authorizationFields.put(authorizationKey, authorizationValues);
            }
            authorizationValues.clear();
            authorizationValues.add(authHeader);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new EncryptionException(e);
        }

        // Only the body and headers change; the method type and URI are carried over.
        return new AssetDownload(request.type, request.uri, payload, headers);
    }

    @Override
    public final HttpResponseData interceptResponse(@NonNull HttpResponseData response) throws EncryptionException {
        final String contentType = response.getRequestInfo().getFirstValue("Content-Type");
        // Responses with any other content type, or with none, are returned unchanged.
        if ("application/x-fav1".equals(contentType)) {
            try {
                final byte[] body = response.getData();
                byte[] data;

                final Auth$EncryptedResponseEnvelope envelope = Auth$EncryptedResponseEnvelope.parseFrom(body);
                // The signature is checked before decrypting, so a mismatch throws before any key
                // is used.
                final RequestSignature sig = verifyEnvelope(envelope);
                final byte[] encrypted = envelope.getPayload().toByteArray();
                try {
                    // The key and IV come from the signature rebuilt from the response's own nonce
                    // and timestamp, not from the request's signature.
                    final IvParameterSpec iv = new IvParameterSpec(sig.iv);
                    final SecretKeySpec key = new SecretKeySpec(sig.key, "AES");
                    final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, key, iv);
                    data = cipher.doFinal(encrypted);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException e) {
                    throw new EncryptionException(e);
                }
                return new HttpResponseData(
                        response.getStatusCode(),
                        data,
                        response.getUrl(),
                        response.getRedirectUrl(),
                        response.getRequestInfo(),
                        response.getResponseInfo()
                );
            } catch (InvalidProtocolBufferException e) {
                throw new EncryptionException(e);
            }
        }
        return response;
    }

    public final RequestSignature verifyEnvelope(Auth$EncryptedResponseEnvelope envelope) throws EncryptionException {
        try {
            // Rebuilds the signature from the token's client secret plus the nonce and timestamp
            // found in the envelope.
            final RequestSignature mockSig = new RequestSignature(
                    provider.getToken().getClientSecret(),
                    envelope.getNonce(),
                    envelope.getTimestamp()
            );

            final byte[] payload = envelope.getPayload().toByteArray();
            // The expected MAC is HMAC-SHA256 over the encrypted payload, keyed with the rebuilt
            // signature.
            final byte[] signature = Constants.hmacSha256(mockSig.getSignature(), payload);

            final byte[] expected = envelope.getSignature().toByteArray();
            // A mismatch is reported as an EncryptionException that wraps an AssertionError.
            if (!Arrays.equals(signature, expected)) {
                throw new EncryptionException(new AssertionError("signatures do not match"));
            }
            return mockSig;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            throw new EncryptionException(e);
        }
    }

    public final String buildAuthorization(RequestSignature sig, byte[] data, AssetDownload request) throws EncryptionException {
        try {
            final String path = request.getUri().getRawPath();
            final String query = request.getUri().getRawQuery();
            String resourcePath = path;

            // The query is appended only when it is non-empty. For example, path /v1/ad with query
            // a=1 is signed as /v1/ad?a=1, while an empty query leaves /v1/ad.
            if (query != null && query.length() > 0) {
                resourcePath += "?" + query;
            }

            // The signed fields are the signature, publisher id, method name, Base64 of the body
            // without line wraps, the fixed content type and the resource path. An empty body
            // signs as an empty Base64 string.
            final Signer payload = new Signer(
                    sig,
                    provider.getToken().getPublisherId(),
                    request.getType().name(),
                    new String(Base64.encode(data, Base64.NO_WRAP), "UTF-8"),
                    "application/x-fav1",
                    resourcePath
            );

            final Auth$AuthorizationHeader header = Auth$AuthorizationHeader.newBuilder().setNonce(ByteString.copyFrom(sig.getNonce())).setSignature(ByteString.copyFrom(payload.digest())).setPublisherId(provider.getToken().getPublisherId()).setTimestamp(sig.getTimestamp()).build();

            final byte[] headerData = Base64.encode(header.toByteArray(), Base64.NO_WRAP);
            // The header value is "fav1 " followed by the Base64 of the serialized
            // AuthorizationHeader message.
            return "fav1 " + new String(headerData);
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            throw new EncryptionException(e);
        }
    }

    /**
     * Wraps already encrypted bytes with the nonce and timestamp that the receiver needs to
     * rebuild the signature.
     */
    public static byte[] buildRequestEnvelope(RequestSignature sig, byte[] data) {
        final Auth$EncryptedRequestEnvelope envelope = Auth$EncryptedRequestEnvelope.newBuilder()
                .setNonce(ByteString.copyFrom(sig.getNonce()))
                .setPayload(ByteString.copyFrom(data))
                .setTimestamp(sig.getTimestamp())
                .build();

        return envelope.toByteArray();
    }

    /**
     * Uses AES in CBC mode with PKCS5 padding, with the key and IV taken from the signature. Every
     * cipher failure becomes an EncryptionException.
     */
    public static byte[] aesEncrypt(RequestSignature sig, byte[] data) throws EncryptionException {
        try {
            final IvParameterSpec iv = new IvParameterSpec(sig.iv);
            final SecretKeySpec key = new SecretKeySpec(sig.key, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            throw new EncryptionException(e);
        }
    }
}
