/*
 * Turns an object into a JSONObject by reflection over the fields declared on its class and on its
 * direct superclass. A MemberAlias annotation, where present, gives the key name, and List fields
 * become arrays of recursively serialized elements.
 */
package com.dravedor.tracker

import java.lang.reflect.Field
import org.json.JSONArray
import org.json.JSONObject

object JsonSerializer {

    fun toJsonObject(obj: Any): JSONObject {
        val json = JSONObject()
        val clazz = obj.javaClass
        val fields = mutableSetOf<Field>()
        fields.addAll(clazz.declaredFields)
        // Only one level of superclass is read, so fields declared on a grandparent class are not
        // serialized.
        clazz.superclass?.declaredFields?.let { fields.addAll(it) }
        fields.forEach { field ->
            try {
                field.isAccessible = true // to access private fields
                var fieldName = field.name
                field.declaredAnnotations.forEach { annotation ->
                    if (annotation is MemberAlias) {
                        fieldName = annotation.value
                        return@forEach
                    }
                }
                val fieldValue = when (val value = field.get(obj)) {
                    is List<*> -> { // check if a List
                        JSONArray().apply {
                            // A null element makes !! throw, and the catch below then drops the
                            // whole field from the result.
                            value.forEach { v -> put(toJsonObject(v!!)) } // convert from List to JSONArray
                        }
                    }
                    else -> field.get(obj)
                }
                json.put(fieldName, fieldValue)
            } catch (ignored: Exception) {
            }
        }
        return json
    }
}
