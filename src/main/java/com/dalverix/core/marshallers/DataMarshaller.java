package com.dalverix.core.marshallers;

import com.dalverix.core.dto.DataType;
import com.dalverix.core.marshallers.exceptions.MarshallingException;

public interface DataMarshaller {

    /**
     * Marshal a data item property DTOs to a proprietary format
     *
     * @param dataType data item property DTOs
     * @return result of marshalling
     * @throws MarshallingException thrown on any system error depends on data format implementation
     */
	String marshal(DataType dataType) throws MarshallingException;
}
