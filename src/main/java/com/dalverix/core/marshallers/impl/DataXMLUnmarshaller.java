/*
 * Parses an XML string into a DataType object with JAXB and validates it against the data.xsd
 * schema loaded from the classpath. The document is read through a StAX reader with DTD support
 * and external entities switched off, and the unmarshaller's events go to a collector. When
 * parsing, schema loading or unmarshalling throws, every collected validation event is logged with
 * its line and column through the injected LogService. The error is then rethrown as
 * UnmarshallingException.
 */
package com.dalverix.core.marshallers.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.constants.SolvaDexConstants;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.log.LogService;
import com.dalverix.core.marshallers.DataUnmarshaller;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;

import java.io.StringReader;
import java.net.URL;

import javax.annotation.Resource;
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * {@code DataXMLUnmarshaller} produces an {@code DataType} object from XML using JAXB.
 *  
 */
public class DataXMLUnmarshaller implements DataUnmarshaller {

    private static final Logger LOGGER = Logger.getLogger(DataXMLUnmarshaller.class);

    /**
     * Message key passed to LogService together with the line, the column and the text of each
     * validation event.
     */
    private static final String XML_VALIDATION_ERROR = "log.exception.xml_validation_error";

    @Resource
    private LogService logService;

    @SuppressWarnings("unchecked")
    @Override
    public DataType unmarshal(final String xmlDocument) throws UnmarshallingException {

        // A null document fails here with a NullPointerException, before any parsing starts.
        Preconditions.checkNotNull(xmlDocument);

        final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // Collects validation events from the unmarshaller; they are read only in the catch block
        // below.
        final ValidationEventCollector validationEvents = new ValidationEventCollector();
        final StringReader reader = new StringReader(xmlDocument);
        // DTDs and external entities are disabled for the incoming document
        final XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        try {
            // The schema is looked up from the classpath root, as /solvadex/data.xsd.
            final URL xsdURL = getClass().getResource(SolvaDexConstants.DATA_XSD_PATH);

            final Schema schema = schemaFactory.newSchema(xsdURL);
            // The context is built from the package name and is created anew on each call.
            final Unmarshaller unmarshaller = JAXBContext.newInstance(SolvaDexConstants.DTO_PACKAGE_NAME).createUnmarshaller();
            unmarshaller.setSchema(schema);
            unmarshaller.setEventHandler(validationEvents);
            // The root element comes back wrapped in a JAXBElement, which matches the wrapping
            // that DataXMLMarshaller applies through ObjectFactory.createData.
            final JAXBElement<DataType> jaxbElement = (JAXBElement<DataType>) unmarshaller
                    .unmarshal(xmlInputFactory.createXMLStreamReader(reader));
            return jaxbElement.getValue();
        } catch (JAXBException | SAXException | XMLStreamException e) {
            // If the schema or the context fails to load, no events have been collected, and only
            // the exception is rethrown.
            for (final ValidationEvent ve : validationEvents.getEvents()) {
                final ValidationEventLocator vel = ve.getLocator();
                logService.error(LOGGER, XML_VALIDATION_ERROR, vel.getLineNumber(), vel.getColumnNumber(),
                        ve.getMessage());
            }
            throw new UnmarshallingException(e.getMessage(), e);
        }
    }
}
