/*
 * Jackson serializer that ignores the bean's contents and writes an empty JSON object, so any
 * value it is registered for serializes as {}.
 */
package de.rallaza.serviceportal.common.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class EmptyOutputSerializer extends JsonSerializer<Object>
{
	@Override
	public void serialize(final Object bean, final JsonGenerator jgen,
			final SerializerProvider provider) throws IOException, JsonGenerationException
	{
		// The start and end object tokens must be written as a pair, or the generator's output is
		// incomplete JSON.
		jgen.writeStartObject();
		jgen.writeEndObject();
	}
}
