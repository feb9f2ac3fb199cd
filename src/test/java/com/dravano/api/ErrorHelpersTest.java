/*
 * Feeds retrofit error responses, built from a status code and a JSON-typed body, to
 * ErrorHelpers.processError and checks which exception it throws. For 400 it is a
 * ValidationException holding the parsed list of validation errors. For 403 it is a
 * ForbiddenException whose message is the raw body, and for 500 an UnknownException.
 */
package com.dravano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ForbiddenException;
import com.dravano.api.base.exception.UnknownException;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.base.model.ValidationError;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** A failed response becomes the checked exception its status code stands for. */
public class ErrorHelpersTest {

    private static Response<Void> error(int code, String body) {
        // Response.error rejects codes below 400, so this helper only builds error responses; the
        // body is what processError parses.
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void badRequestCarriesTheServersValidationErrors() throws Exception {
        try {
            ErrorHelpers.processError(error(400,
                    "[{\"InvalidFields\":[{\"FieldName\":\"RatePerHour\",\"UserEntry\":\"3\"}],"
                            + "\"ReasonInvalid\":\"Rate is below the minimum\"}]"));
            // Reached only if processError returns normally, which fails the test.
            fail();
        } catch (ValidationException e) {
            ValidationError error = e.getValidationErrors().get(0);
            assertEquals("Rate is below the minimum", error.getReasonInvalid());
            assertEquals("RatePerHour", error.getInvalidFields().get(0).getFieldName());
        }
    }

    @Test
    public void forbiddenCarriesTheBodyAsMessageAndOtherCodesAreUnknown() throws Exception {
        try {
            // The body here is plain text, not JSON, and becomes the message unchanged.
            ErrorHelpers.processError(error(403, "Lesson belongs to another tutor"));
            fail();
        } catch (ForbiddenException e) {
            assertEquals("Lesson belongs to another tutor", e.getMessage());
        }
        try {
            // 500 matches neither of the specific cases; only the type of the exception is
            // checked.
            ErrorHelpers.processError(error(500, "boom"));
            fail();
        } catch (UnknownException expected) {
        }
    }
}
