package com.dalverix.core.dto;

import com.dalverix.core.utils.ToStringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Java class for dataType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="dataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="product" type="{}productType"/>
 *         &lt;element name="page" type="{}pageType"/>
 *         &lt;element name="item" type="{}translalableItemType" maxOccurs="unbounded"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataType", propOrder =
{ "product", "page", "items" })
public class DataType
{

	protected ProductType product;
	protected PageType page;
	@XmlElement(name = "item")
	protected List<TranslalableItemType> items;

	/**
	 * Gets the value of the product property.
	 * 
	 * possible object is {@link ProductType }
	 * 
	 */
	public ProductType getProduct()
	{
		return product;
	}

	/**
	 * Sets the value of the product property.
	 * 
	 * allowed object is {@link ProductType }
	 * 
	 */
	public void setProduct(ProductType value)
	{
		this.product = value;
	}

	/**
	 * Gets the value of the page property.
	 * 
	 * possible object is {@link PageType }
	 * 
	 */
	public PageType getPage()
	{
		return page;
	}

	/**
	 * Sets the value of the page property.
	 * 
	 * allowed object is {@link PageType }
	 * 
	 */
	public void setPage(PageType value)
	{
		this.page = value;
	}

	/**
	 * Gets the value of the items property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the items property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItems().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TranslalableItemType }
	 * 
	 * 
	 */
	public List<TranslalableItemType> getItems()
	{
		if (items == null)
		{
			items = new ArrayList<TranslalableItemType>();
		}
		return this.items;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj)
	{
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return ToStringUtils.dtoToString(this);
	}
}
