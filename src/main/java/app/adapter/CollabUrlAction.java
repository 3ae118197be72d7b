package app.adapter;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.core.view.g_2;
import androidx.core.view.h_2;
import androidx.transition.S_2;
import androidx.transition.Transition;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.PreferenceUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.a_2;
import com.google.crypto.tink.aead.b;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxKeyFormat;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmKeyFormat;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.google.firebase.perf.v1.PerfMetric;

import id.lanlevo.tts.global.AppOpenAdsManager;
import id.lanlevo.tts.global.ads.AdsControllerImpl;
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper;
import id.lanlevo.tts.home.HomeActivity;

import java.security.GeneralSecurityException;
import java.util.List;

/**
 * One class implements many single-method interfaces. Each method honours only some type values
 * and sends every other value to its default branch. A type meant for one interface, invoked
 * through another, therefore runs that method's default without error.
 */
public final class CollabUrlAction implements MaxAdRevenueListener, OnCompleteListener, OnFailureListener, Transformer,
        Interpolator, h_2, g_2, S_2, Function, ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction {
    /**
     * Type values in use: 0 to 2 for revenue, 5 and 20 for apply, 6 to 11 for interpolation, and
     * 15 to 18 for transitions. 22 to 25 are the AES-EAX Tink functions, and other values take the
     * AES-GCM branches.
     */
    public final int type;

    public CollabUrlAction(int i) {
        this.type = i;
    }

    @Override
    public void a(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        // Types 15 to 18 give start, end, cancel and pause; any other type resumes. Only start and
        // end pass the flag on.
        switch (this.type) {
            case 15:
                transitionListener.onTransitionStart(transition, z);
                return;
            case 16:
                transitionListener.onTransitionEnd(transition, z);
                return;
            case 17:
                transitionListener.onTransitionCancel(transition);
                return;
            case 18:
                transitionListener.onTransitionPause(transition);
                return;
            default:
                transitionListener.onTransitionResume(transition);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Type 5 turns a PerfMetric into bytes and type 20 expects a List. Anything else must be a
        // Long.
        switch (this.type) {
            case 5:
                return ((PerfMetric) obj).toByteArray();
            case 20:
                return WorkSpec.a((List) obj);
            default:
                return PreferenceUtils.a((Long) obj);
        }
    }

    @Override
    public float getInterpolation(float f) {
        // Types 6 to 11 each pick a curve; any other type uses Transition.b.
        switch (this.type) {
            case 6:
                return androidx.constraintlayout.core.state.Transition.a(f);
            case 7:
                return androidx.constraintlayout.core.state.Transition.h(f);
            case 8:
                return androidx.constraintlayout.core.state.Transition.f(f);
            case 9:
                return androidx.constraintlayout.core.state.Transition.e(f);
            case 10:
                return androidx.constraintlayout.core.state.Transition.c(f);
            case 11:
                return androidx.constraintlayout.core.state.Transition.g(f);
            default:
                return androidx.constraintlayout.core.state.Transition.b(f);
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Type 0 tracks app-open revenue and 1 interstitial; every other value is tracked as
        // rewarded.
        switch (this.type) {
            case 0:
                AppOpenAdsManager.trackImpression(maxAd);
                return;
            case 1:
                AdsControllerImpl.trackInterstitialImpression(maxAd);
                return;
            default:
                AdsControllerImpl.trackRewardedImpression(maxAd);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Ignores type; every instance forwards the completed task.
        RemoteConfigWrapper.onFetchComplete(task);
    }

    @Override
    public void onFailure(Exception exc) {
        HomeActivity.handleDynamicLinkFailure(exc);
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Type 25 parses AES-EAX keys; every other type parses AES-GCM.
        int i = this.type;
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        switch (i) {
            case 25:
                // The type URL is checked before parsing, and a mismatch throws
                // IllegalArgumentException, not GeneralSecurityException.
                if (protoKeySerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKey parseFrom = AesEaxKey.parseFrom(protoKeySerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                        // Only version 0 is accepted; any other version throws before a key is
                        // built.
                        if (parseFrom.getVersion() == 0) {
                            // Key size comes from the stored key bytes, so 32 stored bytes give a
                            // 32-byte key. IV size comes from the stored params, and the tag is
                            // always 16 bytes. requireAccess rejects a null access token before
                            // the secret bytes are copied.
                            return com.google.crypto.tink.aead.AesEaxKey.builder().setParameters(AesEaxParameters.builder().setKeySizeBytes(parseFrom.getKeyValue().size()).setIvSizeBytes(parseFrom.getParams().getIvSize()).setTagSizeBytes(16).setVariant(a_2.c(protoKeySerialization.getOutputPrefixType())).build()).setKeyBytes(SecretBytes.copyFrom(parseFrom.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(secretKeyAccess))).setIdRequirement(protoKeySerialization.getIdRequirementOrNull()).build();
                        }
                        // Not caught below, since the catch handles only
                        // InvalidProtocolBufferException.
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (InvalidProtocolBufferException unused) {
                        // A protobuf parse error becomes a GeneralSecurityException with no cause
                        // attached.
                        throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
            default:
                if (protoKeySerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        AesGcmKey parseFrom2 = AesGcmKey.parseFrom(protoKeySerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                        if (parseFrom2.getVersion() == 0) {
                            // For GCM the IV is fixed at 12 bytes and the tag at 16; neither is
                            // read from the stored key.
                            return com.google.crypto.tink.aead.AesGcmKey.builder().setParameters(AesGcmParameters.builder().setKeySizeBytes(parseFrom2.getKeyValue().size()).setIvSizeBytes(12).setTagSizeBytes(16).setVariant(b.b(protoKeySerialization.getOutputPrefixType())).build()).setKeyBytes(SecretBytes.copyFrom(parseFrom2.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(secretKeyAccess))).setIdRequirement(protoKeySerialization.getIdRequirementOrNull()).build();
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (InvalidProtocolBufferException unused2) {
                        throw new GeneralSecurityException("Parsing AesGcmKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
        // Type 23 parses AES-EAX parameters; every other type parses AES-GCM.
        int i = this.type;
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        switch (i) {
            case 23:
                if (protoParametersSerialization.getKeyTemplate().getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKeyFormat parseFrom = AesEaxKeyFormat.parseFrom(protoParametersSerialization.getKeyTemplate().getValue(), ExtensionRegistryLite.getEmptyRegistry());
                        // Key size comes from the format's key size field and IV size from its
                        // params. The tag is fixed at 16.
                        return AesEaxParameters.builder().setKeySizeBytes(parseFrom.getKeySize()).setIvSizeBytes(parseFrom.getParams().getIvSize()).setTagSizeBytes(16).setVariant(a_2.c(protoParametersSerialization.getKeyTemplate().getOutputPrefixType())).build();
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing AesEaxParameters failed: ", e);
                    }
                } else {
                    // The message includes the type URL that was received.
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters: " + protoParametersSerialization.getKeyTemplate().getTypeUrl());
                }
            default:
                if (protoParametersSerialization.getKeyTemplate().getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        AesGcmKeyFormat parseFrom2 = AesGcmKeyFormat.parseFrom(protoParametersSerialization.getKeyTemplate().getValue(), ExtensionRegistryLite.getEmptyRegistry());
                        // The GCM format carries only the key size, so IV 12 and tag 16 are filled
                        // in here.
                        return AesGcmParameters.builder().setKeySizeBytes(parseFrom2.getKeySize()).setIvSizeBytes(12).setTagSizeBytes(16).setVariant(b.b(protoParametersSerialization.getKeyTemplate().getOutputPrefixType())).build();
                    } catch (InvalidProtocolBufferException e2) {
                        throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e2);
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters: " + protoParametersSerialization.getKeyTemplate().getTypeUrl());
                }
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Type 24 serializes AES-EAX keys; every other type serializes AES-GCM.
        switch (this.type) {
            case 24:
                com.google.crypto.tink.aead.AesEaxKey aesEaxKey = (com.google.crypto.tink.aead.AesEaxKey) key;
                // The EAX proto stores params and key bytes; key size is implied by the byte
                // length.
                return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesEaxKey", AesEaxKey.newBuilder().setParams(a_2.a(aesEaxKey.getParameters())).setKeyValue(ByteString.copyFrom(aesEaxKey.getKeyBytes().toByteArray(SecretKeyAccess.requireAccess(secretKeyAccess)))).build().toByteString(), KeyData.KeyMaterialType.SYMMETRIC, a_2.b(aesEaxKey.getParameters().getVariant()), aesEaxKey.getIdRequirementOrNull());
            default:
                com.google.crypto.tink.aead.AesGcmKey aesGcmKey = (com.google.crypto.tink.aead.AesGcmKey) key;
                // b.c runs on the parameters first. If it throws, nothing is serialized.
                b.c(aesGcmKey.getParameters());
                // Only the key bytes are written. IV and tag sizes are not stored, and parseKey
                // restores them as 12 and 16.
                return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesGcmKey", AesGcmKey.newBuilder().setKeyValue(ByteString.copyFrom(aesGcmKey.getKeyBytes().toByteArray(SecretKeyAccess.requireAccess(secretKeyAccess)))).build().toByteString(), KeyData.KeyMaterialType.SYMMETRIC, b.a(aesGcmKey.getParameters().getVariant()), aesGcmKey.getIdRequirementOrNull());
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Type 22 serializes AES-EAX parameters; every other type serializes AES-GCM.
        switch (this.type) {
            case 22:
                AesEaxParameters aesEaxParameters = (AesEaxParameters) parameters;
                // The EAX format keeps both params and key size, so parseParameters can read both
                // back.
                return ProtoParametersSerialization.create(KeyTemplate.newBuilder().setTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey").setValue(AesEaxKeyFormat.newBuilder().setParams(a_2.a(aesEaxParameters)).setKeySize(aesEaxParameters.getKeySizeBytes()).build().toByteString()).setOutputPrefixType(a_2.b(aesEaxParameters.getVariant())).build());
            default:
                AesGcmParameters aesGcmParameters = (AesGcmParameters) parameters;
                // The parameters are passed to b.c before the template is built; if it throws, no
                // template is produced.
                b.c(aesGcmParameters);
                // The GCM format holds only the key size; parseParameters fills in IV 12 and tag
                // 16.
                return ProtoParametersSerialization.create(KeyTemplate.newBuilder().setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey").setValue(AesGcmKeyFormat.newBuilder().setKeySize(aesGcmParameters.getKeySizeBytes()).build().toByteString()).setOutputPrefixType(b.a(aesGcmParameters.getVariant())).build());
        }
    }
}
