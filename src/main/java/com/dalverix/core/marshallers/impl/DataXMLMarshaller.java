/*
 * Turns a DataType object into an XML string. A stream writer over an in-memory buffer first
 * receives an XML declaration and three comments of Dalverix settings, and then JAXB writes the
 * data element after them into the same stream. The comments list which element paths hold
 * translatable text, which of those paths hold HTML, and a placeholder pattern, all built once in
 * static blocks. Element names are registered with the CDataXMLStreamWriter before any output, and
 * they govern how attribute and entity elements are written. JAXB and stream errors are rethrown
 * as MarshallingException.
 */
package com.dalverix.core.marshallers.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.ObjectFactory;
import com.dalverix.core.marshallers.DataMarshaller;
import com.dalverix.core.marshallers.exceptions.MarshallingException;
import com.dalverix.core.xml.writers.CDataXMLStreamWriter;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.springframework.util.StringUtils;

/**
 * {@code DataXMLMarshaller} produces an XML from {@code DataType} object using JAXB and custom XMLStreamWriter.
 * 
 * JAXB library is responsible on marshalling objects to xml.
 * Custom stream writer used to write CDATA tags in target XML.
 * 
 */
public class DataXMLMarshaller implements DataMarshaller {

    /**
     * Regular expression for custom placeholders that matches text such as ${name}; it is
     * non-greedy, so "${a}${b}" gives two matches, not one.
     */
    private static final String DALVERIX_PLACEHOLDER_FORMAT_CUSTOM = "dalverix.placeholder_format_custom = \\$\\{.*?\\}"; //$NON-NLS-1$

    private static final String NEW_LINE = "\n"; //$NON-NLS-1$

    /**
     * Element names handed to the CDATA writer at the start of every marshal call.
     */
    private static final Set<String> CDATA_ATTRIBUTES = new HashSet<>();
    static {
        CDATA_ATTRIBUTES.add("attribute");
        CDATA_ATTRIBUTES.add("entity");
    }

    /**
     * Both header lines are assembled once, in the static block below, and never change after
     * class load.
     */
    private static final String DALVERIX_TRANSLATE_PATHS;
    private static final String DALVERIX_STRING_FORMAT_PATHS;

    static {
        final Set<String> translationPaths = new HashSet<>();
        translationPaths.add("data/product/attribute");
        translationPaths.add("data/product/mapAttribute/entity");
        translationPaths.add("data/page/attribute");
        translationPaths.add("data/page/mapAttribute/entity");
        translationPaths.add("data/page/cmsItem/attribute");
        translationPaths.add("data/page/cmsItem/mapAttribute/entity");
        translationPaths.add("data/item/attribute");
        translationPaths.add("data/item/mapAttribute/entity");

        final Set<String> stringFormatPaths = new HashSet<>();

        // Each translate path gets an "html : " prefix, so data/page/attribute becomes "html :
        // data/page/attribute".
        for (String translationPath : translationPaths) {
            stringFormatPaths.add(String.format("html : %s", translationPath));
        }

        // Paths are joined with commas in HashSet iteration order, not the order they were added,
        // giving for example "dalverix.translate_paths =
        // data/item/attribute,data/page/attribute,...".
        DALVERIX_TRANSLATE_PATHS = String.format("dalverix.translate_paths = %s",
                StringUtils.collectionToCommaDelimitedString(translationPaths));
        DALVERIX_STRING_FORMAT_PATHS = String.format("dalverix.string_format_paths = %s",
                StringUtils.collectionToCommaDelimitedString(stringFormatPaths));
    }

    @Override
    public String marshal(final DataType data) throws MarshallingException {

        // A null argument fails here with a NullPointerException rather than a
        // MarshallingException.
        Preconditions.checkNotNull(data);

        final StringWriter writer = new StringWriter();
        // A new output factory, and further down a new JAXB context, is created on every call, so
        // nothing is shared between calls.
        final XMLOutputFactory xmlOutputFactory = XMLOutputFactory.newFactory();

        try {
            final CDataXMLStreamWriter xmlStream = new CDataXMLStreamWriter(
                    xmlOutputFactory.createXMLStreamWriter(writer));

            // The names are registered before any output, so they are in place for every element
            // that JAXB writes.
            for (final String attribute : CDATA_ATTRIBUTES) {
                xmlStream.addCDataElementName(attribute);
            }
            // The declaration and header comments must come first, because they have to precede
            // the data element in the output.
            prepareDalverixMetaInfo(xmlStream);

            final JAXBContext jaxbContext = JAXBContext.newInstance(DataType.class);
            final Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            final ObjectFactory objectFactory = new ObjectFactory();
            // Fragment mode stops JAXB from writing its own start of document, because
            // prepareDalverixMetaInfo has already written one to this stream.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            jaxbMarshaller.marshal(objectFactory.createData(data), xmlStream);
            xmlStream.close();

            return writer.getBuffer().toString();
        } catch (JAXBException | XMLStreamException e) {
            // Both JAXB failures and stream failures become a MarshallingException that carries
            // the original message and cause.
            throw new MarshallingException(e.getMessage(), e);
        }
    }

    /**
     * Writes xml comments with dalverix translation paths and other properties, that helps to extract translatable
     * values.
     * 
     * @param xmlStream
     *            instance of {@link XMLStreamWriter} that will writer dalverix properties information
     * @throws XMLStreamException
     *             if there is a problem with output of xml tags to stream
     */
    private void prepareDalverixMetaInfo(final XMLStreamWriter xmlStream) throws XMLStreamException {
        // Writes the XML declaration; the JAXB output that follows adds none of its own.
        xmlStream.writeStartDocument();
        xmlStream.writeComment(DALVERIX_TRANSLATE_PATHS);
        // A newline follows each comment, so each setting sits on its own line ahead of the data
        // element.
        xmlStream.writeCharacters(NEW_LINE);
        xmlStream.writeComment(DALVERIX_STRING_FORMAT_PATHS);
        xmlStream.writeCharacters(NEW_LINE);
        xmlStream.writeComment(DALVERIX_PLACEHOLDER_FORMAT_CUSTOM);
        xmlStream.writeCharacters(NEW_LINE);
    }
}
