/*
 * Stand-in for the platform's type service. The types are the model classes found on the class path;
 * an attribute is a getter of the model class: localized where a getter taking a Locale exists,
 * writable where a setter exists. The jalo class of every type is GenericItem.
 */
package de.hybris.platform.servicelayer.type.impl;

import de.hybris.platform.cms2.model.CMSComponentTypeModel;
import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.type.TypeService;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;

public class DefaultTypeService implements TypeService
{
	private static final String[] MODEL_PACKAGES = { "de.hybris.platform", "com.dalverix" };

	private final Map<String, Class> modelClasses = new ConcurrentHashMap<>();
	private final Map<Class, Set<AttributeDescriptorModel>> descriptors = new ConcurrentHashMap<>();

	public DefaultTypeService()
	{
		// Types come from scanning for ItemModel subclasses in these packages rather than from the
		// platform's type system, so a type without a model class on the class path is unknown
		// here.
		final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(ItemModel.class));
		for (final String modelPackage : MODEL_PACKAGES)
		{
			for (final BeanDefinition definition : scanner.findCandidateComponents(modelPackage))
			{
				final Class modelClass = ClassUtils.resolveClassName(definition.getBeanClassName(), getClass().getClassLoader());
				modelClasses.put(ItemModel.typeCodeOf(modelClass).toLowerCase(Locale.ROOT), modelClass);
			}
		}
	}

	@Override
	public Class getModelClass(final String code)
	{
		final Class modelClass = modelClasses.get(code.toLowerCase(Locale.ROOT));
		if (modelClass == null)
		{
			throw new UnknownIdentifierException("No type " + code);
		}
		return modelClass;
	}

	@Override
	public ComposedTypeModel getComposedTypeForCode(final String code)
	{
		return getComposedTypeForClass(getModelClass(code));
	}

	@Override
	public ComposedTypeModel getComposedTypeForClass(final Class modelClass)
	{
		final ComposedTypeModel type = AbstractCMSComponentModel.class.isAssignableFrom(modelClass) ? new CMSComponentTypeModel()
				: new ComposedTypeModel();
		type.setCode(ItemModel.typeCodeOf(modelClass));
		// Every type gets GenericItem as its jalo class, whereas the platform gives each type its
		// own jalo class.
		type.setJaloclass(GenericItem.class);
		type.setModelClass(modelClass);
		return type;
	}

	/** Read once per model class. */
	@Override
	public Set<AttributeDescriptorModel> getAttributeDescriptorsForType(final ComposedTypeModel type)
	{
		return descriptors.computeIfAbsent(type.getModelClass(), this::describe);
	}

	private Set<AttributeDescriptorModel> describe(final Class modelClass)
	{
		final Set<AttributeDescriptorModel> descriptors = new TreeSet<>(Comparator.comparing(AttributeDescriptorModel::getQualifier));
		for (final Method getter : modelClass.getMethods())
		{
			final String name = getter.getName();
			// Only getters declared below ItemModel count, so item attributes such as pk, which
			// the platform lists for every type, are left out in this stub.
			if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
					&& ItemModel.class.isAssignableFrom(getter.getDeclaringClass()) && getter.getDeclaringClass() != ItemModel.class)
			{
				descriptors.add(describe(modelClass, getter, Character.toLowerCase(name.charAt(3)) + name.substring(4)));
			}
		}
		return descriptors;
	}

	@Override
	public AttributeDescriptorModel getAttributeDescriptor(final ComposedTypeModel type, final String qualifier)
	{
		// An unknown qualifier gives null in this stub, unlike the platform, which throws
		// UnknownIdentifierException.
		return getAttributeDescriptorsForType(type).stream().filter(d -> d.getQualifier().equals(qualifier)).findFirst()
				.orElse(null);
	}

	private AttributeDescriptorModel describe(final Class modelClass, final Method getter, final String qualifier)
	{
		final String suffix = getter.getName().substring(3);
		final boolean localized = hasMethod(modelClass, "get" + suffix, Locale.class);
		final AttributeDescriptorModel descriptor = new AttributeDescriptorModel();
		descriptor.setQualifier(qualifier);
		descriptor.setLocalized(Boolean.valueOf(localized));
		descriptor.setWritable(Boolean.valueOf(hasMethod(modelClass, "set" + suffix, getter.getReturnType())));
		final TypeModel attributeType = typeOf(getter.getGenericReturnType());
		if (localized)
		{
			final TypeModel localizedType = new TypeModel();
			localizedType.setCode("localized:" + attributeType.getCode());
			descriptor.setAttributeType(localizedType);
		}
		else
		{
			descriptor.setAttributeType(attributeType);
		}
		return descriptor;
	}

	private TypeModel typeOf(final Type javaType)
	{
		if (javaType instanceof ParameterizedType
				&& Collection.class.isAssignableFrom((Class) ((ParameterizedType) javaType).getRawType()))
		{
			final CollectionTypeModel collectionType = new CollectionTypeModel();
			collectionType.setElementType(typeOf(((ParameterizedType) javaType).getActualTypeArguments()[0]));
			collectionType.setCode(collectionType.getElementType().getCode() + "Collection");
			return collectionType;
		}
		final Class rawType = javaType instanceof ParameterizedType ? (Class) ((ParameterizedType) javaType).getRawType()
				: (Class) javaType;
		if (ItemModel.class.isAssignableFrom(rawType))
		{
			return getComposedTypeForClass(rawType);
		}
		final TypeModel type = new TypeModel();
		type.setCode(rawType.isEnum() ? rawType.getSimpleName() + "Enum" : rawType.getName());
		return type;
	}

	private static boolean hasMethod(final Class type, final String name, final Class... parameters)
	{
		try
		{
			type.getMethod(name, parameters);
			return true;
		}
		catch (final NoSuchMethodException e)
		{
			return false;
		}
	}
}
