package com.dalverix.core.dto;

import com.dalverix.core.utils.ToStringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Java class for itemDTO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="itemDTO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;choice>
 *           &lt;element name="attribute" type="{}attributeType"/>
 *           &lt;element name="mapAttribute" type="{}mapAttributeType"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="pk" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemDTO", propOrder =
{ "attributeOrMapAttribute" })
public class ItemDTO
{

	@XmlElements(
	{ @XmlElement(name = "attribute", type = AttributeType.class), @XmlElement(name = "mapAttribute", type = MapAttributeType.class) })
	protected List<Object> attributeOrMapAttribute;
	@XmlAttribute(name = "pk", required = true)
	protected String pk;

	/**
	 * Gets the value of the attributeOrMapAttribute property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the attributeOrMapAttribute property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAttributeOrMapAttribute().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AttributeType } {@link MapAttributeType }
	 * 
	 * 
	 */
	public List<Object> getAttributeOrMapAttribute()
	{
		if (attributeOrMapAttribute == null)
		{
			attributeOrMapAttribute = new ArrayList<Object>();
		}
		return this.attributeOrMapAttribute;
	}

	/**
	 * Gets the value of the pk property.
	 * 
	 * possible object is {@link String }
	 * 
	 */
	public String getPk()
	{
		return pk;
	}

	/**
	 * Sets the value of the pk property.
	 * 
	 * allowed object is {@link String }
	 * 
	 */
	public void setPk(String value)
	{
		this.pk = value;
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
