package com.dalverix.core.marshallers;

import com.dalverix.core.dto.DataType;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;

public interface DataUnmarshaller {

    /**
     * Unmarshal a data from a proprietary format to data item property DTOs
     *
     * @param value data in proprietary format (e.g. xml)
     * @return data item property DTOs
     * @throws UnmarshallingException thrown on any system error depends on data format implementation
     */
	public DataType unmarshal(String value) throws UnmarshallingException;
}
