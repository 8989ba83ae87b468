/*
 * Loads the characteristic configuration from a raw XML resource on a background thread and hands
 * a map of CharactConfiguration objects, keyed by each carac's type text, to a CharactCallback on
 * the UI thread. doInBackground registers android.sax listeners on an element tree (caracList,
 * carac, cell, line, element, arg) through the chained extract*Field helpers, then runs a single
 * parse. The listeners share the mutable m* fields as "current object" slots: each start listener
 * builds a fresh object with an empty child list, and each end listener appends the finished
 * object to its parent's list. All listeners must be registered before Xml.parse runs.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.task;

import android.os.AsyncTask;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactArg;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactCell;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactConfiguration;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactElement;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactLine;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * As an AsyncTask, an instance can be executed only once, so each load of the configuration needs
 * a new task.
 */
public class CharactConfigTask extends AsyncTask<Void, Void, Map<String, CharactConfiguration>>  {

    private static final String TAG = CharactConfigTask.class.getSimpleName();
    /**
     * Raw resource parsed by doInBackground; its root element must be caracList for any listener
     * to fire.
     */
    private final static int CHARACT_RES_XML = R.raw.account_carac_config;

    /* XML related fields */

    private static final String CHARACT_LIST_NODE = "caracList";
    private static final String CHARACT_NODE = "carac";
    /**
     * Same tag text as ARG_TYPE_FIELD; there is no clash because each listener is registered under
     * its own parent, carac or arg.
     */
    private static final String CHARACT_TYPE_FIELD = "type";
    private static final String CARACT_MULTI_CHOICE_FIELD = "multiChoice";

    private static final String CELL_NODE = "cell";
    private static final String CELL_LINK_FIELD = "link";
    private static final String LINE_NODE = "line";
    private static final String ELEMENT_NODE = "element";
    private static final String ELEMENT_STYLE_FIELD = "style";
    private static final String ELEMENT_VALUE_FIELD = "value";
    private static final String ELEMENT_MULTILINE_FIELD = "multiLine";
    private static final String ARG_NODE = "arg";
    private static final String ARG_JSONKEY_FIELD = "jsonkey";
    private static final String ARG_TYPE_FIELD = "type";

    /* parsing callback */
    private final CharactCallback mListener;

    /* parsing object */
    private CharactConfiguration mCaracConfigObj;
    /**
     * Element being filled; replaced at each element start and appended to mCharactElements at its
     * end, so correctness relies on the parser visiting nested tags in document order.
     */
    private CharactElement mCharacElement;
    private List<CharactElement> mCharactElements;
    /**
     * Arg list of the current element; arg end listeners append to whichever list this holds at
     * that moment.
     */
    private List<CharactArg> mCharacArgList;
    private CharactArg mCharacArg;

    private CharactLine mCharactLine;
    /**
     * Line list of the current cell, swapped for a new list at each cell start.
     */
    private List<CharactLine> mCharactLines; //line managment

    private CharactCell mCharactCell;
    /**
     * Cell list of the current carac, swapped for a new list at each carac start.
     */
    private List<CharactCell> mCharactCells;

    /**
     * It will parse XML Config file and create hashmap of different categories of Charact.
     * Each category holds a List of lines of data
     * @param listener
     */
    public CharactConfigTask(CharactCallback listener) {
        mListener = listener;

    }

    /**
     * Call Xml Parser task to parse Xml Config file into Object
     */
    @Override
    protected Map<String, CharactConfiguration> doInBackground(Void... params) {

        /** here the XML dynamic parsing is done **/

        try {
            // A later carac with the same type text replaces an earlier one, since put overwrites
            // the existing entry.
            final Map<String, CharactConfiguration> hits = new HashMap<String, CharactConfiguration>();

            //Go through XML and get all fields
            // create root and link with inner nodes. first level child CHARACT_NODE
            RootElement characList = new RootElement(CHARACT_LIST_NODE);
            // getChild matches only direct children, so a carac must sit directly under caracList,
            // and likewise at each lower level.
            android.sax.Element characElement = characList.getChild(CHARACT_NODE);

            characElement.setStartElementListener(new StartElementListener(){
                public void start(Attributes attributes) {

                    mCaracConfigObj = new CharactConfiguration();  // #1 new object creation
                    mCharactCells = new ArrayList<>(); // cell
                    // The list is attached while still empty; cells appended later by the cell end
                    // listener appear in this configuration without a second set call.
                    mCaracConfigObj.setCells(mCharactCells); // link cells list to config object
                }
            });

            characElement.getChild(CHARACT_TYPE_FIELD).setEndTextElementListener(new EndTextElementListener(){
                public void end(String body) {
                    mCaracConfigObj.setType(body);
                }
            });

            characElement.getChild(CARACT_MULTI_CHOICE_FIELD).setEndTextElementListener(new EndTextElementListener(){
                public void end(String body) {
                    // Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1"
                    // give false.
                    mCaracConfigObj.setMultiChoice(Boolean.valueOf(body));
                }
            });

            //cell creation
            android.sax.Element cellElement = characElement.getChild(CELL_NODE);
            // Registers the whole cell subtree (cell, line, element, arg) before parsing begins.
            extractCellField(cellElement);

            characElement.setEndElementListener(new EndElementListener(){
                public void end() {
                    // Fires after every child of the carac has been handled, so type and cells are
                    // complete when the object is stored.
                    hits.put(mCaracConfigObj.getType(), mCaracConfigObj);
                }
            });

            InputStream in = SGContext.getContext().getResources().openRawResource(CHARACT_RES_XML);
            try {
                // The parse is synchronous: every listener fires on this background thread before
                // the call returns.
                Xml.parse(in, Xml.Encoding.UTF_8, characList.getContentHandler());
            } finally {
                // Closing in finally releases the stream even when parsing throws.
                in.close();
            }
            return hits;

        } catch (IllegalArgumentException e) {
            // An unknown enum name passed to valueOf in a listener throws this exception type,
            // which ends the parse here.
            LogHelper.logError(TAG, e.getMessage());
        } catch (IOException e) {
            LogHelper.logError(TAG, e.getMessage());
        } catch (SAXException e) {
            LogHelper.logError(TAG, e.getMessage());
        }
        // Any caught failure yields null rather than a partial map.
        return null;
    }

    /**
     * Xml Parser task has finished to parse Xml Config File into the Map<String, CharactConfiguration>.
     * Here, we return the map to Activity listener through PostExecute Method and onFinishToParseCharactXMLToObject Method.
     * Called automatically on the UI Thread.
     */
    protected void onPostExecute(final Map<String, CharactConfiguration> hits) {
        // Runs on the UI thread and receives either the full map or null after a failure.
        if (mListener!=null) mListener.onFinishToParseCharactXMLToObject(hits);
    }

    /* XmlExtractXMLFields methods */
    /////////////////////
    private void extractCellField(android.sax.Element cellElement) {
        cellElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                mCharactCell  = new CharactCell();
                mCharactLines = new ArrayList<>(); //line
                mCharactCell.setLines(mCharactLines); //line
            }
        });

        cellElement.getChild(CELL_LINK_FIELD).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // The text must match a LineLinkEnum constant name exactly, including case and
                // with no surrounding whitespace, or IllegalArgumentException aborts the whole
                // parse.
                mCharactCell.setLink(CharactCell.LineLinkEnum.valueOf(body));
            }
        });

        android.sax.Element lineElement = cellElement.getChild(LINE_NODE);
        extractLineField(lineElement);

        cellElement.setEndElementListener(new EndElementListener(){
            public void end() {
                // Adds the cell to the list of the carac currently open, which the carac end
                // listener then stores in the map.
                mCharactCells.add(mCharactCell);
            }
        });
    }

    /* XmlExtractXMLFields methods */
    /////////////////////
    private void extractLineField(android.sax.Element lineElement) {
        lineElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                mCharactLine     = new CharactLine(); // line object
                mCharactElements = new ArrayList<>(); // list of element
                // Linked before any element is parsed, so each element appended at its end shows
                // up in this line.
                mCharactLine.setELements(mCharactElements);
            }
        });

        android.sax.Element elementEl = lineElement.getChild(ELEMENT_NODE);
        extractElementField(elementEl);

        lineElement.setEndElementListener(new EndElementListener(){
            public void end() {
                // Adds the line to the list of the cell currently open.
                mCharactLines.add(mCharactLine);
            }
        });
    }

    /* XmlExtractXMLFields method */
    /////////////////////
    private void extractElementField(android.sax.Element elementEl) {
        elementEl.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                mCharacElement  = new CharactElement();
                mCharacArgList  = new ArrayList<>();
                mCharacElement.setArgs(mCharacArgList); //args
            }
        });

        elementEl.getChild(ELEMENT_STYLE_FIELD).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // The style text must exactly equal a CaracLineTypeEnum constant name; otherwise
                // the parse stops with IllegalArgumentException.
                mCharacElement.setStyle(AccountCharactLineEntry.CaracLineTypeEnum.valueOf(body));
            }
        });

        elementEl.getChild(ELEMENT_VALUE_FIELD).setEndTextElementListener(new EndTextElementListener(){
            public void end(String value) {
                mCharacElement.setValue(value);
            }
        });

        elementEl.getChild(ELEMENT_MULTILINE_FIELD).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // True for any non-empty text, so even "false" gives true; only an empty tag gives
                // false.
                mCharacElement.setMultiLine(body != null && !body.equals(""));
            }
        });

        android.sax.Element argElement = elementEl.getChild(ARG_NODE);
        extractArgField(argElement);

        elementEl.setEndElementListener(new EndElementListener(){
            public void end() {
                mCharactElements.add(mCharacElement);
            }
        });
    }

    /* XmlExtractXMLFields method */
    /////////////////////
    private void extractArgField(android.sax.Element argElement) {
        argElement.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                // An arg has no child list, so only its two text fields are filled before it is
                // appended.
                mCharacArg  = new CharactArg();
            }
        });

        // field
        argElement.getChild(ARG_JSONKEY_FIELD).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                mCharacArg.setJsonkey(body);
            }
        });
        argElement.getChild(ARG_TYPE_FIELD).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // Same exact-name rule as the other valueOf calls: an unknown arg type stops the
                // whole parse.
                mCharacArg.setType(CharactArg.CaracArgTypeEnum.valueOf(body));
            }
        });

        argElement.setEndElementListener(new EndElementListener(){
            public void end() {
                // Adds the arg to the arg list of the element currently open.
                mCharacArgList.add(mCharacArg);
            }
        });
    }


    /////////////////////
    //EXTERNAL ACTIONS

    /**
     * This callback must be implemented in parent object in order to receive callbacks from wrapper after XML Parsing
     */
    public interface CharactCallback{

        /**
         * This callback is called for parent objects to receive callbacks from Charact XML Parsing
         * @param caracConfigObjectsMap
         */
        void onFinishToParseCharactXMLToObject(final Map<String, CharactConfiguration> caracConfigObjectsMap);
    }

}
