/*
 * Start-element calls push the local name on a stack and writeEndElement pops it, and each text
 * call looks at the top of that stack and at the registered names to choose between CDATA and
 * plain characters. Every other call goes straight to the delegate without touching the stack.
 * Each text call checks the set at that moment, so a name must be registered before its text is
 * written. The stack stays in step only while each start element is matched by writeEndElement or
 * closed by writeEndDocument.
 */
package com.dalverix.core.xml.writers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * {@code CDataXMLStreamWriter} is an {@link XMLStreamWriter} that passes every call on to another writer, except that
 * the text of registered elements is written as CDATA sections.
 * 
 * Elements are matched by local name. Text written directly inside a registered element goes out as CDATA; all other
 * text is passed through unchanged. Since a CDATA section cannot hold "]]&gt;", such text is split across two
 * sections.
 */
public class CDataXMLStreamWriter implements XMLStreamWriter
{
	private static final String CDATA_END = "]]>";

	private final XMLStreamWriter delegate;

	/**
	 * Exact, case-sensitive local names; a name added twice is kept once, and since prefixes and
	 * namespaces play no part, one name matches in every namespace.
	 */
	private final Set<String> cdataElementNames = new HashSet<>();

	/**
	 * Local names of the open elements, the innermost first.
	 */
	private final Deque<String> openElements = new ArrayDeque<>();

	/**
	 * @param delegate
	 *           the writer that receives the output
	 */
	public CDataXMLStreamWriter(final XMLStreamWriter delegate)
	{
		this.delegate = delegate;
	}

	/**
	 * Registers an element whose text has to be written as CDATA.
	 * 
	 * @param elementName
	 *           local name of the element
	 */
	public void addCDataElementName(final String elementName)
	{
		cdataElementNames.add(elementName);
	}

	@Override
	public void writeStartElement(final String localName) throws XMLStreamException
	{
		openElements.push(localName);
		delegate.writeStartElement(localName);
	}

	@Override
	public void writeStartElement(final String namespaceURI, final String localName) throws XMLStreamException
	{
		openElements.push(localName);
		delegate.writeStartElement(namespaceURI, localName);
	}

	@Override
	public void writeStartElement(final String prefix, final String localName, final String namespaceURI)
			throws XMLStreamException
	{
		openElements.push(localName);
		delegate.writeStartElement(prefix, localName, namespaceURI);
	}

	@Override
	public void writeEndElement() throws XMLStreamException
	{
		// poll rather than pop: on an empty stack it returns null instead of throwing, so an
		// unmatched end call still reaches the delegate.
		openElements.poll();
		delegate.writeEndElement();
	}

	@Override
	public void writeCharacters(final String text) throws XMLStreamException
	{
		if (isInCDataElement())
		{
			writeAsCData(text);
		}
		else
		{
			delegate.writeCharacters(text);
		}
	}

	@Override
	public void writeCharacters(final char[] text, final int start, final int len) throws XMLStreamException
	{
		if (isInCDataElement())
		{
			// The range is copied into a String so the split can search it; plain text keeps the
			// array form.
			writeAsCData(new String(text, start, len));
		}
		else
		{
			delegate.writeCharacters(text, start, len);
		}
	}

	private boolean isInCDataElement()
	{
		// Only the innermost element counts: with "value" registered, the x in
		// <value><b>x</b></value> is written plainly, and text outside any element is plain since
		// peek returns null.
		final String current = openElements.peek();
		return current != null && cdataElementNames.contains(current);
	}

	/**
	 * Writes the text as one CDATA section, or as several when it contains "]]&gt;": the first section then ends
	 * with "]]" and the next one starts with "&gt;".
	 */
	private void writeAsCData(final String text) throws XMLStreamException
	{
		int start = 0;
		// For "a]]>b" the match is at 1, so "a]]" is written, start moves to 3, no further match
		// follows and ">b" is written, giving <![CDATA[a]]]]><![CDATA[>b]]>; text without the
		// terminator, empty text too, yields exactly one section.
		int end = text.indexOf(CDATA_END);
		while (end >= 0)
		{
			// end + 2 keeps "]]" in this section and leaves ">" for the next, so no section holds
			// the full terminator.
			delegate.writeCData(text.substring(start, end + 2));
			start = end + 2;
			end = text.indexOf(CDATA_END, start);
		}
		delegate.writeCData(text.substring(start));
	}

	@Override
	public void writeEmptyElement(final String localName) throws XMLStreamException
	{
		// Not pushed, since no writeEndElement follows an empty element and the stack would
		// otherwise stay one level too deep.
		delegate.writeEmptyElement(localName);
	}

	@Override
	public void writeEmptyElement(final String namespaceURI, final String localName) throws XMLStreamException
	{
		delegate.writeEmptyElement(namespaceURI, localName);
	}

	@Override
	public void writeEmptyElement(final String prefix, final String localName, final String namespaceURI)
			throws XMLStreamException
	{
		delegate.writeEmptyElement(prefix, localName, namespaceURI);
	}

	@Override
	public void writeEndDocument() throws XMLStreamException
	{
		// writeEndDocument closes the elements still open, so the stack is emptied to match.
		openElements.clear();
		delegate.writeEndDocument();
	}

	@Override
	public void close() throws XMLStreamException
	{
		// The stack is left as it is.
		delegate.close();
	}

	@Override
	public void flush() throws XMLStreamException
	{
		delegate.flush();
	}

	@Override
	public void writeAttribute(final String localName, final String value) throws XMLStreamException
	{
		// Attribute values are never written as CDATA.
		delegate.writeAttribute(localName, value);
	}

	@Override
	public void writeAttribute(final String prefix, final String namespaceURI, final String localName, final String value)
			throws XMLStreamException
	{
		delegate.writeAttribute(prefix, namespaceURI, localName, value);
	}

	@Override
	public void writeAttribute(final String namespaceURI, final String localName, final String value)
			throws XMLStreamException
	{
		delegate.writeAttribute(namespaceURI, localName, value);
	}

	@Override
	public void writeNamespace(final String prefix, final String namespaceURI) throws XMLStreamException
	{
		delegate.writeNamespace(prefix, namespaceURI);
	}

	@Override
	public void writeDefaultNamespace(final String namespaceURI) throws XMLStreamException
	{
		delegate.writeDefaultNamespace(namespaceURI);
	}

	@Override
	public void writeComment(final String data) throws XMLStreamException
	{
		delegate.writeComment(data);
	}

	@Override
	public void writeProcessingInstruction(final String target) throws XMLStreamException
	{
		delegate.writeProcessingInstruction(target);
	}

	@Override
	public void writeProcessingInstruction(final String target, final String data) throws XMLStreamException
	{
		delegate.writeProcessingInstruction(target, data);
	}

	@Override
	public void writeCData(final String data) throws XMLStreamException
	{
		// Passed on as given, without the split that text from writeCharacters goes through.
		delegate.writeCData(data);
	}

	@Override
	public void writeDTD(final String dtd) throws XMLStreamException
	{
		delegate.writeDTD(dtd);
	}

	@Override
	public void writeEntityRef(final String name) throws XMLStreamException
	{
		delegate.writeEntityRef(name);
	}

	@Override
	public void writeStartDocument() throws XMLStreamException
	{
		delegate.writeStartDocument();
	}

	@Override
	public void writeStartDocument(final String version) throws XMLStreamException
	{
		delegate.writeStartDocument(version);
	}

	@Override
	public void writeStartDocument(final String encoding, final String version) throws XMLStreamException
	{
		delegate.writeStartDocument(encoding, version);
	}

	@Override
	public String getPrefix(final String uri) throws XMLStreamException
	{
		return delegate.getPrefix(uri);
	}

	@Override
	public void setPrefix(final String prefix, final String uri) throws XMLStreamException
	{
		delegate.setPrefix(prefix, uri);
	}

	@Override
	public void setDefaultNamespace(final String uri) throws XMLStreamException
	{
		delegate.setDefaultNamespace(uri);
	}

	@Override
	public void setNamespaceContext(final NamespaceContext context) throws XMLStreamException
	{
		delegate.setNamespaceContext(context);
	}

	@Override
	public NamespaceContext getNamespaceContext()
	{
		return delegate.getNamespaceContext();
	}

	@Override
	public Object getProperty(final String name)
	{
		return delegate.getProperty(name);
	}
}
