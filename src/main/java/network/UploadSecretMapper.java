package network;

import id.lanlevo.tts.backend.BackendApiProvider;
import id.lanlevo.tts.backend.dto.UploadSecretDto;
import id.lanlevo.tts.backend.response.ResponseWrapper;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a validity token into the upload of the secret mission it was made for. Only kind 1, the
 * upload, is in use.
 */
public final class UploadSecretMapper implements Function<String, ObservableSource<ResponseWrapper>> {
    public final UploadSecretDto dto;
    public final int kind;

    public UploadSecretMapper(UploadSecretDto dto, int kind) {
        this.dto = dto;
        this.kind = kind;
    }

    @Override
    public ObservableSource<ResponseWrapper> apply(String validityToken) {
        return BackendApiProvider.INSTANCE.getBackendApi().uploadSecretMission(dto, validityToken);
    }
}
