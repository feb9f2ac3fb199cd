/*
 * Turns a failed Retrofit response into a checked exception. A 400 body is parsed by Gson into
 * validation errors carried by ValidationException, a 403 body's text becomes the
 * ForbiddenException message, and every other status code ends in UnknownException. Each
 * processing path ends in a throw, never a normal return.
 */
package com.dravano.api.base.error;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravano.api.base.exception.ForbiddenException;
import com.dravano.api.base.exception.UnknownException;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.base.model.ValidationError;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

public class ErrorHelpers {

    /**
     * Both case methods throw before their break runs, so only codes other than 400 and 403 reach
     * the final UnknownException.
     */
    public static void processError(Response response) throws ValidationException, ForbiddenException, UnknownException {
        switch (response.code()) {
          case 400:
              processValidationError(response.errorBody().byteStream());
              break;
          case 403:
              processForbiddenError(response);
              break;

        }
        throw new UnknownException();
    }

    public static void processValidationError(InputStream response) throws ValidationException {
        final List<ValidationError> validationErrors = getValidationErrors(response);
        throw new ValidationException("Validation Error", validationErrors);
    }

    /**
     * Declared to return a list but always throws, using the raw error body text as the message,
     * or null if reading it failed.
     */
    public static List<ValidationError> processForbiddenError(Response response) throws ForbiddenException {
        throw new ForbiddenException(getErrorString(response));
    }

    /**
     * Reads the whole error body as one string; on IOException it prints the stack trace and
     * returns null.
     */
    public static String getErrorString(Response response) {
        String error = null;
        try {
            error = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Parses the stream as a JSON array of ValidationError. Any failure is printed and leaves the
     * list empty, so callers get an empty list instead of an exception. This includes a null
     * result from Gson, which makes addAll throw.
     */
    @SuppressWarnings({"ThrowablePrintedToSystemOut", "TryWithIdenticalCatches"})
    public static List<ValidationError> getValidationErrors(InputStream content) {
        final List<ValidationError> validationErrors = new LinkedList<>();
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds ValidationError objects rather than maps.
        final Type listType = new TypeToken<List<ValidationError>>() {
        }.getType();
        final Gson gson = new Gson();
        try {
            validationErrors.addAll(gson.<List<ValidationError>>fromJson(new InputStreamReader(content), listType));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return validationErrors;
    }
}
