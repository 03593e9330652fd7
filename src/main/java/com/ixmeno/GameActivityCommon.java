/*
 * Connects the native game to Android services: a persisted hashed device ID, Google sign-in, Play
 * Billing purchases, and an image pick, photo and crop chain. onCreate stores the activity in the
 * static instance field. Most static entry points reach the activity through that field, so they
 * need onCreate to have run first. Results arrive asynchronously, through listeners or
 * onActivityResult, and are passed to native code through NativeCallHelper. Sign-in results are
 * dropped while nativeReady is false. Images go through PickedImage.jpg in app-private storage:
 * picking or capturing writes it, and the crop activity is asked to write its output back to the
 * same file.
 */
package com.ixmeno;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameActivityCommon extends GameActivityBase
{
    /**
     * Static methods dereference this field, so a call before onCreate has assigned it throws a
     * NullPointerException.
     */
    static GameActivityCommon instance;

    /**
     * Cached ID. It stays null until DeviceId first reads it from preferences.
     */
    private static String deviceId = null;

    /**
     * Reads "DeviceID" from "MyPrefs" once per process, with "0" marking a missing value. When the
     * value is "0", a new ID is generated and committed, so later launches reuse it. The result is
     * the 40-character hex string from getHash.
     */
    public static String DeviceId()
    {
        if (deviceId == null)
        {
            SharedPreferences settings = instance.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            deviceId = settings.getString("DeviceID", "0");
        }

        // Only the marker "0" triggers generation. Any stored value, including one from an earlier
        // launch, is returned unchanged.
        if ("0".equals(deviceId))
        {
            deviceId = generateDeviceId();
            if (deviceId != null)
            {
                SharedPreferences settings = instance.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("DeviceID", deviceId);
                // commit writes synchronously, so the ID is on disk before DeviceId returns it.
                editor.commit();
            }
        }
        return deviceId;
    }

    /**
     * Consuming a purchase token lets that in-app product be bought again. The request is
     * asynchronous and needs billingClient to be connected.
     */
    public static void consumeProduct(String purchaseToken)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
            {
                billingResult.getResponseCode();
            }
        };

        instance.billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and writes each of the 20 digest bytes as two uppercase
     * hex digits. The result is therefore always 40 characters long.
     */
    public static String getHash(String password)
    {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        byte[] hash = null;
        try {
            hash = digest.digest(password.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder hexString = new StringBuilder();
        for (byte aHash : hash)
        {
            // %02X zero-pads and treats the byte as unsigned. For example, 0x0A becomes "0A" and
            // the byte -1 becomes "FF".
            String hex = String.format("%02X", aHash);
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Starts from ANDROID_ID, read through currentActivity. It falls back to the decimal string of
     * a random long when the ID is null or equals the value named in the comment below. Either
     * way, only the hash is returned.
     */
    private static String generateDeviceId()
    {
        String hid = Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Dieser ist bekannt für einen Bug, 9774d56d682e549c suchen um mehr zu erfahren.
        if ("9774d56d682e549c".equals(hid) || hid == null)
            hid = String.valueOf(new Random().nextLong());

        // The random fallback differs on every call. DeviceId persists the result so that the same
        // ID is reused afterwards.
        return getHash(hid);
    }

    /**
     * Created in onCreate only when services are enabled and the metadata lookup succeeds.
     * Otherwise it stays null.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Sends the account ID and ID token to native code. A null account sends two empty strings,
     * which means signed out. Nothing is sent before nativeReady is set.
     */
    private void handleSignInResult(GoogleSignInAccount account)
    {
        Log.d("SignInActivity", "handleSignInResult");
        if (!nativeReady)
            return;

        if (account != null)
        {
            Log.d("SignInActivity", "  successfully");
            instance.nativeCallHelper.callGoogleAccessTokenChanged(account.getId(), account.getIdToken());
        }
        else
        {
            Log.d("SignInActivity", "  signed out");
            instance.nativeCallHelper.callGoogleAccessTokenChanged("", "");
        }
    }

    /**
     * Opens the interactive sign-in UI with request code 9002. The outcome is handled in
     * onActivityResult.
     */
    public static void loginWithGoogle()
    {
        Log.d("GameActivity", "loginWithGoogle");
        Intent signInIntent = instance.googleSignInClient.getSignInIntent();
        instance.startActivityForResult(signInIntent, 9002);
    }

    /**
     * Native code is told about the sign-out first. The client sign-out then runs asynchronously
     * and is not waited on.
     */
    public static void logoutGoogle()
    {
        Log.d("GameActivity", "logoutGoogle");
        instance.nativeCallHelper.callGoogleAccessTokenChanged("", "");
        instance.googleSignInClient.signOut();
    }

    /**
     * Request code 23. The MIME extra narrows the choice to JPEG and PNG, and the result is
     * re-encoded as JPEG in onActivityResult.
     */
    public static void pickImage()
    {
        Log.d("GameActivity", "pickImage");
        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        instance.startActivityForResult(i, 23);
    }

    /**
     * Uses SkuDetails cached by queryProductInformation. The product must therefore have been
     * queried successfully first. The purchase outcome arrives at the listener set up in onCreate.
     */
    public static void purchaseProduct(String productId)
    {
        BillingFlowParams billingFlow = BillingFlowParams.newBuilder().setSkuDetails(instance.skuDetailsMap.get(productId)).build();
        instance.billingClient.launchBillingFlow(instance, billingFlow);
    }

    /**
     * Queries one in-app SKU. On an OK response, each returned detail is cached for
     * purchaseProduct and announced to native code. Any other response code reports unavailability
     * without naming the product.
     */
    public static void queryProductInformation(String productId)
    {
        Log.d("GameActivity", "queryProductInformation");
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        instance.billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                        {
                            // Process the result.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                            {
                                // An OK response with an empty list sends nothing to native code.
                                for (SkuDetails sd: skuDetailsList)
                                {
                                    instance.skuDetailsMap.put(sd.getSku(), sd);
                                    instance.nativeCallHelper.callMarkProductAvailable(sd.getSku(), sd.getTitle(), sd.getDescription(), sd.getPrice());
                                }
                            }
                            else
                            {
                                instance.nativeCallHelper.callProductInfoUnavailable();
                            }
                        }
                    });
    }

    /**
     * Tries silent sign-in. If it fails, it falls back to the interactive flow, whereas
     * onSessionStart reports signed out in that case.
     */
    public static void refreshAccessTokens() {
        Log.d("GameActivity", "refreshAccessTokens");
        Task<GoogleSignInAccount> task = instance.googleSignInClient.silentSignIn();
        // isSuccessful is true only if the task has already completed, for example from a cached
        // account. In that case the result is handled synchronously.
        if (task.isSuccessful()) {
            Log.d("SignInActivity", "signInSilently(): success");

            instance.handleSignInResult(task.getResult());
        } else {
            // Passing the activity ties the listener to its lifecycle, so the listener is removed
            // when the activity stops.
            task.addOnCompleteListener(instance, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d("SignInActivity", "signInSilently(): success");
                        instance.handleSignInResult(task.getResult());
                    } else {
                        Log.d("SignInActivity", "signInSilently(): failure", task.getException());
                        GameActivityCommon.loginWithGoogle();
                    }
                }
            });
        }
    }

    /**
     * The camera app writes straight into PickedImage.jpg in getFilesDir, using request code 24.
     * On success, onActivityResult starts the crop.
     */
    public static void takePhoto() {
        Log.d("GameActivity", "takePhoto");
        final int REQUEST_CAMERA = 24;
        String strPath = "PickedImage.jpg";
        File mImageFile = new File(instance.getFilesDir(),strPath);
        // The authority is the package name plus ".sharedfiles" and must match a FileProvider
        // registered for the app. requestCropImage builds the same URI.
        Uri fileUri = FileProvider.getUriForFile(
                instance,
                instance.getApplicationContext()
                        .getPackageName() + ".sharedfiles",
                mImageFile);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to this private file through the URI.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        instance.startActivityForResult(i, REQUEST_CAMERA);
    }



    /* PRIVATE */



    private BillingClient billingClient;
    /**
     * Keyed by SKU ID. Filled only from successful query responses, and a repeated query
     * overwrites the entry.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private File imageFile = null;
    private Uri imageUri = null;
    private File croppedImageFile = null;
    private Uri croppedImageUri = null;




    /* OVERRIDDEN */



    @Override
    protected void onSessionStart() {
        // When services are enabled, it runs silent sign-in the same way refreshAccessTokens does.
        // Here, though, a failure reports a signed-out state instead of prompting the user.
        super.onSessionStart();

        if (!instance.servicesEnabled())
            return;

        Task<GoogleSignInAccount> task = instance.googleSignInClient.silentSignIn();
        if (task.isSuccessful()) {
            Log.d("SignInActivity", "signInSilently(): success");

            instance.handleSignInResult(task.getResult());
        } else {
            task.addOnCompleteListener(instance, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d("SignInActivity", "signInSilently(): success");
                        instance.handleSignInResult(task.getResult());
                    } else {
                        Log.d("SignInActivity", "signInSilently(): failure", task.getException());
                        instance.handleSignInResult(null);
                    }
                }
            });
        }
        // Runs right away, while the sign-in task may still be pending, because that task
        // completes asynchronously.
        restoringPurchases();
    }

    /**
     * Request code 25. Asks a crop activity to read PickedImage.jpg and write a square 1:1 crop,
     * 512 by 512, back to the same URI.
     */
    public void requestCropImage()
    {
        final int REQUEST_CROP = 25;
        Log.d("GameActivity", "requestCropImage");
        String strPath = "PickedImage.jpg";
        // getFilesDir is also where openFileOutput writes. The picker, the camera and the crop
        // therefore all use the same file.
        File mImageFile = new File(getFilesDir(),strPath);
        Uri fileUri = FileProvider.getUriForFile(
                currentActivity,
                currentActivity.getApplicationContext()
                        .getPackageName() + ".sharedfiles",
                mImageFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(fileUri, "image/*");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cropIntent.putExtra("outputX", 512); // size
        cropIntent.putExtra("outputY", 512); // size
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("return-data", true);
        instance.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("GameActivity", "onActivityResult");

        // Image chain: 23 (pick) saves the file, then starts the crop. 24 (camera) starts the
        // crop. 25 (crop) notifies native code. 9002 is the sign-in result.
        switch(requestCode)
        {
            case 25:
            {
                // This runs whatever the resultCode is. A cancelled crop still notifies native
                // code, and the file keeps its earlier contents.
                NativeCallHelper.callHandlePickedImage();
                break;
            }
            case 24:
            {
                if (RESULT_OK == resultCode)
                {
                    requestCropImage();
                }
                break;
            }
            case 23:
            {
                if (RESULT_OK == resultCode)
                {
                    try
                    {
                        // Decodes the whole picked image and re-encodes it as JPEG at quality 85.
                        // A PNG pick therefore also ends up as JPEG under the .jpg name.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                        String strPath = "PickedImage.jpg";
                        FileOutputStream output = openFileOutput(strPath, MODE_PRIVATE);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
                        output.flush();
                        output.close();
                    }
                    catch (Exception e)
                    {
                        // A failed save is only printed. The crop below still starts on whatever
                        // file already exists.
                        e.printStackTrace();
                    }
                    requestCropImage();
                }
                break;
            }
            case 9002: //RC_SIGN_IN:
            {
                // An ApiException from getResult, for example when the user cancels, is handled as
                // a null account, which reports signed out.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    handleSignInResult(task.getResult(ApiException.class));
                } catch (ApiException e) {
                    Log.w("SignInActivity", "signInResult:failed code=" + e.getStatusCode());
                    handleSignInResult(null);
                }

                break;
            }
            default:
            {
                // Do nothing.
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // instance is set before the services check, so static entry points can still reach the
        // activity when services are disabled. In that case neither the sign-in client nor the
        // billing client is created.
        instance = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (!instance.servicesEnabled())
            return;

        try {
            // Reads "google.ApplicationId" from the manifest metadata as the client ID for
            // requesting an ID token. If metaData is null, the NullPointerException is caught
            // below and googleSignInClient stays null.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle self_json = ai.metaData;
            String idReference = self_json.getString("google.ApplicationId");

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(idReference)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SignInActivity", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("SignInActivity", "Failed to load meta-data, NullPointer: " + e.getMessage());

        }

        // Each purchase in the update is reported as "purchased" only when the overall response is
        // OK and its state is PURCHASED. Pending purchases are reported as "failed". Only the
        // first product ID of each purchase is forwarded. A null list, for example after a cancel,
        // reports nothing.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
            {
                if (purchases != null)
                {
                    for (Purchase p: purchases) {
                        String state = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) ? "purchased" : "failed";
                        nativeCallHelper.callHandleTransaction(state, p.getOrderId(), p.getPurchaseToken(), p.getProducts().get(0), p.getPurchaseTime());
                    }
                }
            }
        };
        // enablePendingPurchases has to be called on the builder before build.
        billingClient = BillingClient.newBuilder(currentActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // startConnection is asynchronous. Billing calls made before setup finishes cannot rely on
        // the client being ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                billingResult.getResponseCode();
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        if (!nativeReady)
            return;

        Uri data = intent.getData();
        if(data != null && data.isHierarchical())
        {
            Log.d("GameActivity", "::processDeepLink Action: " + data.getPath() + data.getQuery());
            NativeCallHelper.callHandleDeepLink(data.getPath(), data.getQuery());
        }
    }

    @Override
    protected void onPause()
    {
        // Native code is paused before super.onPause. On resume it is notified after
        // super.onResume, so the two steps mirror each other.
        if (nativeReady)
            NativeCallHelper.callOnPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (nativeReady)
            NativeCallHelper.callOnResume();
    }

    /**
     * Reports owned in-app purchases through the same callHandleTransaction path and rules as new
     * purchases. A purchase already handled can therefore be reported again at each session start.
     */
    public static void restoringPurchases() {
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (purchases != null) {
                    for (Purchase p : purchases) {
                        String state = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) ? "purchased" : "failed";
                        instance.nativeCallHelper.callHandleTransaction(state, p.getOrderId(), p.getPurchaseToken(), p.getProducts().get(0), p.getPurchaseTime());
                    }
                }
            }
        };
        instance.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
    }
}
