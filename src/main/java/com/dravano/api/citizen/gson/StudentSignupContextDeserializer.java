/*
 * Converts a StudentSignupContext both ways in one class: the integer id in JSON becomes the model
 * value when reading, and the reverse when writing.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.citizen.model.StudentSignupContext;

import java.lang.reflect.Type;

public class StudentSignupContextDeserializer implements JsonDeserializer<StudentSignupContext>,
        JsonSerializer<StudentSignupContext> {

    @Override
    public StudentSignupContext deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The lookup goes through getStatus; if the value is not a number or string primitive,
        // getAsInt throws and the parse is aborted.
        return StudentSignupContext.getStatus(json.getAsInt());
    }

    @Override
    public JsonElement serialize(StudentSignupContext studentSignupContext, Type type, JsonSerializationContext context) {
        // Gives the same output as StudentSignupContextSerializer: the id written as a JSON
        // number.
        return new JsonPrimitive(studentSignupContext.getId());
    }
}
