package com.dalverix.core.dto;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each JAXB-derived class in this
 * package.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	private final static QName _Data_QNAME = new QName("", "data");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.dalverix.core.dto
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link DataType }
	 * 
	 */
	public DataType createDataType()
	{
		return new DataType();
	}

	/**
	 * Create an instance of {@link PageType }
	 * 
	 */
	public PageType createPageType()
	{
		return new PageType();
	}

	/**
	 * Create an instance of {@link TranslalableItemType }
	 * 
	 */
	public TranslalableItemType createTranslalableItemType()
	{
		return new TranslalableItemType();
	}

	/**
	 * Create an instance of {@link AttributeType }
	 * 
	 */
	public AttributeType createAttributeType()
	{
		return new AttributeType();
	}

	/**
	 * Create an instance of {@link EntityType }
	 * 
	 */
	public EntityType createEntityType()
	{
		return new EntityType();
	}

	/**
	 * Create an instance of {@link MapAttributeType }
	 * 
	 */
	public MapAttributeType createMapAttributeType()
	{
		return new MapAttributeType();
	}

	/**
	 * Create an instance of {@link ProductType }
	 * 
	 */
	public ProductType createProductType()
	{
		return new ProductType();
	}

	/**
	 * Create an instance of {@link ItemDTO }
	 * 
	 */
	public ItemDTO createItemDTO()
	{
		return new ItemDTO();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DataType }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "data")
	public JAXBElement<DataType> createData(DataType value)
	{
		return new JAXBElement<DataType>(_Data_QNAME, DataType.class, null, value);
	}

}
