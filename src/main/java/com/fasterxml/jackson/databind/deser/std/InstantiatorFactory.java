/*
 * Turns map-key Strings into typed key values by choosing or building KeyDeserializer instances.
 * findStringBasedKeyDeserializer introspects a type for creation and picks a
 * single-String-argument constructor or factory method by its creator-mode metadata. It passes the
 * pick to constructCreatorKeyDeserializer, which may adjust reflective access and then wraps the
 * raw member. findKeyDeserializer maps raw classes, boxing primitives first, through
 * StdKeyDeserializer.forType, while the remaining static helpers wrap a value deserializer or enum
 * resolvers. The class holds no instance state, and every method except findKeyDeserializer is
 * static.
 */
package com.fasterxml.jackson.databind.deser.std;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.deser.KeyDeserializers;
import com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata;
import com.fasterxml.jackson.databind.introspect.AnnotatedConstructor;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.util.ClassUtil;
import com.fasterxml.jackson.databind.util.EnumResolver;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Finds and creates {@link KeyDeserializer} instances for String-based values.
 */
public class InstantiatorFactory implements KeyDeserializers,Serializable {
    /**
     * Fixed serialization version; with no instance fields, the serialized form carries no state.
     */
    private static final long serialVersionUID = 1L;

    /*
    /**********************************************************
    /* Helper methods
    /**********************************************************
     */
    private static KeyDeserializer constructCreatorKeyDeserializer(DeserializationConfig config, AnnotatedMember member) {
        // Anything that is not an AnnotatedConstructor is cast to AnnotatedMethod, so other member types throw ClassCastException.
        // ClassUtil.checkAndFixAccess runs only when config.canOverrideAccessModifiers() is true.
        KeyDeserializer invoker;
        // Constructors become StringCtorKeyDeserializer and any other member becomes
        // StringFactoryKeyDeserializer; both receive the raw reflective object, not the annotated
        // wrapper.
        if (member instanceof AnnotatedConstructor) {
            Constructor<?> ctor = ((AnnotatedConstructor)member).getAnnotated();
            if (config.canOverrideAccessModifiers()) {
                // Access is adjusted on the raw member before wrapping, so the key deserializer is
                // handed a constructor that has already been adjusted; the feature flag is only
                // forwarded.
                ClassUtil.checkAndFixAccess(ctor, config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));

            }
            invoker = new StdKeyDeserializer.StringCtorKeyDeserializer(ctor);
        } else {
            Method m = ((AnnotatedMethod)member).getAnnotated();
            if (config.canOverrideAccessModifiers()) {
                ClassUtil.checkAndFixAccess(m, config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
            invoker = new StdKeyDeserializer.StringFactoryKeyDeserializer(m);
        }
        return invoker;
    }

    /**
     * Returns the one candidate whose metadata is non-null, or null when none has any. For
     * example, [valueOf with null, of with DELEGATING] yields of, while [of with DELEGATING, parse
     * with DEFAULT] throws on reaching parse.
     */
    private static AnnotatedMethod findExplicitStringFactoryMethod(List<AnnotatedAndMetadata<AnnotatedMethod, JsonCreator.Mode>> candidates) throws JsonMappingException {
        // At most one pair may have a non-null metadata; a second throws IllegalArgumentException naming
        // the declaring type.
        AnnotatedMethod explicitFactory = null;
        for (AnnotatedAndMetadata<AnnotatedMethod, JsonCreator.Mode> pair : candidates) {
            if (pair.metadata != null) {
                if (explicitFactory != null) {
                    // The error names the declaring class of the second marked candidate found.
                    Class<?> dc = pair.annotated.getDeclaringClass();
                    throw new IllegalArgumentException("Multiple suitable annotated Creator factory methods to be used "
                            + "as the Key deserializer for type " + ClassUtil.nameOf(dc));
                }
                explicitFactory = pair.annotated;
            }
        }
        return explicitFactory;
    }

    /**
     * Returns the pair rather than just the constructor, so the caller can tell whether it carries
     * creator-mode metadata.
     */
    private static AnnotatedAndMetadata<AnnotatedConstructor, JsonCreator.Mode> findStringConstructor(BeanDescription beanDesc) {
        // Look for a single-String-arg constructor
        for (AnnotatedAndMetadata<AnnotatedConstructor, JsonCreator.Mode> pair : beanDesc.getConstructorsWithMode()) {
            AnnotatedConstructor ctor = pair.annotated;
            // Both the parameter count and the exact raw type must match, and the identity
            // comparison means a constructor taking CharSequence or Object is skipped.
            if (ctor.getParameterCount() == 1) {
                Class<?> argType = ctor.getRawParameterType(0);
                if (String.class == argType) {
                    return pair;
                }
            }
        }
        // The first match in getConstructorsWithMode() order is returned, whatever its metadata.
        return null;
    }

    /**
     * Order: String constructor with non-null metadata, then the one factory method with non-null metadata, then
     * the String constructor anyway, then the first remaining factory method; null if none.
     */
    public static KeyDeserializer findStringBasedKeyDeserializer(DeserializationConfig config, JavaType type) throws JsonMappingException {
        // The creation-focused description supplies the constructors and factory methods paired
        // with their creator modes.
        BeanDescription beanDesc = config.introspectForCreation(type);

        // First look for String/Stringish constructor
        AnnotatedAndMetadata<AnnotatedConstructor, JsonCreator.Mode> stringCtor = findStringConstructor(beanDesc);
        if (stringCtor != null) {
            // A String constructor with metadata returns at once, so it wins even over a factory
            // method that also has metadata, and factory methods are not examined at all.
            if (stringCtor.metadata != null) {
                return constructCreatorKeyDeserializer(config, stringCtor.annotated);
            }
        }

        // Otherwise look among the single-String-arg factory methods
        List<AnnotatedAndMetadata<AnnotatedMethod, JsonCreator.Mode>> factoryCandidates = beanDesc.getFactoryMethodsWithMode();
        // removeIf works in place, so getFactoryMethodsWithMode() must return a modifiable list. Methods whose metadata is
        // PROPERTIES are dropped as well.
        factoryCandidates.removeIf(pair ->
                (pair.annotated.getParameterCount() != 1)
                        || pair.annotated.getRawParameterType(0) != String.class
                        || pair.metadata == JsonCreator.Mode.PROPERTIES);
        // Runs on the filtered list, so only single-String-argument, non-PROPERTIES methods count
        // toward the duplicate check; two marked ones throw here.
        AnnotatedMethod explicitFactory = findExplicitStringFactoryMethod(factoryCandidates);
        if (explicitFactory != null) {
            return constructCreatorKeyDeserializer(config, explicitFactory);
        }
        // An unmarked String constructor still beats any unmarked factory method.
        if (stringCtor != null) {
            return constructCreatorKeyDeserializer(config, stringCtor.annotated);
        }
        if (!factoryCandidates.isEmpty()) {
            // Several unmarked factory methods are settled by list order alone: the first kept
            // entry is used.
            return constructCreatorKeyDeserializer(config, factoryCandidates.get(0).annotated);
        }
        // Null tells the caller that the type has no String-based creator at all.
        return null;
    }

    /*
    /**********************************************************
    /* Standard handlers for simple value types
    /**********************************************************
     */

    @Override
    public KeyDeserializer findKeyDeserializer(JavaType valueType, DeserializationConfig config, BeanDescription beanDesc)
            throws JsonMappingException {
        Class<?> rawClass = valueType.getRawClass();
        // Primitive raw classes go through ClassUtil.wrapperType before the lookup.
        if (rawClass.isPrimitive()) {
            // For example, int.class becomes Integer.class, so primitive and boxed key types share
            // one lookup.
            rawClass = ClassUtil.wrapperType(rawClass);
        }
        return StdKeyDeserializer.forType(rawClass);
    }

    public static KeyDeserializer constructDelegatingKeyDeserializer(DeserializationConfig config, JavaType keyType,
                                                           JsonDeserializer<?> deser)
    {
        // Only the key type's raw class is passed, together with the value deserializer.
        return new StdKeyDeserializer.DelegatingKD(keyType.getRawClass(), deser);
    }

    public static KeyDeserializer constructEnumKeyDeserializer(EnumResolver enumResolver) {
        // The single-resolver form passes a null factory and supplies none of the alternative
        // resolvers.
        return new StdKeyDeserializer.EnumKD(enumResolver, null);
    }

    public static KeyDeserializer constructEnumKeyDeserializer(EnumResolver enumResolver, AnnotatedMethod factory) {
        return new StdKeyDeserializer.EnumKD(enumResolver, factory);
    }

    public static KeyDeserializer constructEnumKeyDeserializer(EnumResolver enumResolver, AnnotatedMethod factory,
                                                    EnumResolver byEnumNamingResolver,
                                                    EnumResolver byToStringResolver,
                                                    EnumResolver byIndexResolver) {
        // All five arguments are forwarded unchanged and in order to the EnumKD constructor.
        return new StdKeyDeserializer.EnumKD(enumResolver, factory, byEnumNamingResolver, byToStringResolver, byIndexResolver);
    }

    public static KeyDeserializer constructEnumKeyDeserializer(EnumResolver enumResolver,
                                                  EnumResolver byEnumNamingResolver,
                                                  EnumResolver byToStringResolver,
                                                  EnumResolver byIndexResolver) {
        // Same as the five-argument form with a null factory.
        return new StdKeyDeserializer.EnumKD(enumResolver, null, byEnumNamingResolver, byToStringResolver, byIndexResolver);
    }
}
