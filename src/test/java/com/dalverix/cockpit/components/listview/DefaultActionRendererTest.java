/*
 * Smoke-tests DefaultActionRenderer.render with a table model whose row holds a typed object
 * wrapping null and whose column model has one visible column. The model service, reached through
 * the uiSession mock inherited from BaseUITest, reports every object as new. The test asserts
 * nothing, so it passes as long as rendering throws no exception.
 */
package com.dalverix.cockpit.components.listview;

import static java.lang.Boolean.TRUE;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.components.listview.impl.DefaultActionRenderer;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.general.MutableListModel;
import de.hybris.platform.cockpit.model.listview.ColumnDescriptor;
import de.hybris.platform.cockpit.model.listview.MutableColumnModel;
import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;

/**
 * Unit test for {@link DefaultActionRenderer}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultActionRendererTest extends BaseUITest {

  /**
   * Column 0 picks the only descriptor in descriptorList, and row 1 matches the row stubbed on
   * listModel.getValueAt.
   */
  private static final int COL_NUMBER = 0;
  private static final int ROW_NUMBER = 1;

  private final Div parent = new Div();
  private final DefaultActionRenderer renderer = new DefaultActionRenderer();

  @Before
  public void setUp() {
    parent.getChildren().clear();
  }

  @Test
  public void shouldRender() {
    //given
    final DefaultTableModel model = mock(DefaultTableModel.class);
    final MutableListModel listModel = mock(MutableListModel.class);
    final TypedObject item = mock(TypedObject.class);
    when(model.getListComponentModel()).thenReturn(listModel);
    when(listModel.getValueAt(ROW_NUMBER)).thenReturn(item);
    // The typed object wraps null, so rendering has to get through a row with no backing item.
    when(item.getObject()).thenReturn(null);

    final MutableColumnModel columnModel = mock(MutableColumnModel.class);
    final ColumnDescriptor column = mock(ColumnDescriptor.class);
    final List<ColumnDescriptor> descriptorList = new ArrayList<>();
    descriptorList.add(column);

    when(model.getColumnComponentModel()).thenReturn(columnModel);
    when(columnModel.getVisibleColumns()).thenReturn(descriptorList);
    final ModelService modelService = mock(ModelService.class);
    // isNew is stubbed with any(Object.class), which in this Mockito matcher also matches null, so
    // the wrapped null item counts as new.
    when(uiSession.getModelService()).thenReturn(modelService);
    when(modelService.isNew(any(Object.class))).thenReturn(TRUE);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);
  }

}
