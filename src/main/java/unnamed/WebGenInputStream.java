package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

/**
 * Input stream that scans the text read through it for zgw tags and stacks
 * the filter named in such a tag onto the stream.
 */
public class WebGenInputStream extends BaseFilterInputStream implements Cloneable {
    /*
     * state of the filter, used to avoid misbehaving when for example, the filter 
     * doesn't exist at the time it is needed, and so must be added at a later time.
     */
    private int state = object_state_NORMAL;
    /**
     * States: NORMAL passes text through, WAITING_PUSH replays buffered chars before applying a
     * filter, WAITING_POP reads nothing, and ERROR makes every read throw.
     */
    private final static int object_state_NORMAL = 0; // this object is in normal mode.

    private final static int object_state_WAITING_PUSH = 1; // this object is waiting for a filter to be provided.
    private final static int object_state_WAITING_POP = 2;// this object is waiting for its filter to be removed.

    private final static int object_state_ERROR = 3;

    /*
     * This class contains methods and data members pertaining to the push back
     * chars necessary for the parsing conducted here. They are collected together here
     * for the purpose of clarity.
     */
    private class Pushback {
        /**
         * Holds characters consumed while a tag might be starting. If the text is not a zgw tag,
         * they are handed back in read order.
         */
        public Vector chars;
        public Pushback() {
            chars = new Vector();
        }
        // push a character onto the virtual stack.
        // simulates the effect that this character
        // was just read from our context stream.
        public void push(char a) {
            // Appends at the tail, and pop takes from the head, so the chars replay in the order
            // they were read.
            chars.addElement(new Character(a));
        }
        
        // pop is fifo.
        public char pop() {
            // Returns 0 when empty, and readPushback takes that 0 as the end of the replay.
            char a=0;
            try{
                a = ((Character)chars.firstElement()).charValue();
                chars.removeElementAt(0);
            }catch (NoSuchElementException e) {/* silently returns 0 (caller handles this).*/}
            return a;
        }

        public void clear() {
            chars.removeAllElements();
        }
    }

    public WebGenInputStream(
        InputStream s,
        Properties props) {
        super(s, "", props);
        this.tag="MARY";
        this.kind="WebGen";
    }

    public WebGenInputStream(
        InputStream s,
        String WebGenBaseDir,
        Properties props) {
        super(s, "", props);
        this.tag=WebGenBaseDir;
        this.kind="WebGen";
    }

    /*
     * clone() is a shallow copy method that shares the underlying input stream
     * and some internal state, but has a Pushback object of its own.
     */
    public Object clone() {
        // The clone gets an empty tag. Its tag-scanning fields (tagMatchIndex, inMeta, filterName,
        // filterParams) are not copied and start fresh.
        WebGenInputStream clone = new WebGenInputStream(
            source,
            "",
            properties);
        // The clone keeps the Pushback of its own that its constructor made, so neither object
        // replays or clears the other's chars.
        clone.replaying = replaying;
        clone.state = state;
        clone.parseState = parseState;
        clone.lineLength = lineLength;
        clone.properties = properties;
        return (BaseFilterInputStream) clone;
    }
    /*
     *  Read bytes from this input stream.
     *
     *  Handles the state, then dispatches accordingly.
     */
    public int read(byte b[], int off, int len)
        throws IOException {
        // At most one byte is produced per call, always at b[off], and len is not used. A return
        // of 0 means a char was swallowed by tag scanning, not end of stream, so callers must read
        // again.
        int rc = 0;
        switch (state) {
            case object_state_NORMAL :
                // Buffered chars from a failed tag match go out before anything new is read from
                // the source.
                rc = readPushback(b, off, len);
                if (rc == 0)
                    rc = readStream(b, off, len);
                break;

            case object_state_WAITING_PUSH :
                // Only once the buffered chars run out is the filter named in filterName applied.
                rc = readPushback(b, off, len);
                if (rc == 0)
                    applyFilter(
                        (filterName.toString()).trim(),
                        (filterParams.toString()).trim());
                break;

            case object_state_ERROR :
                throw new FilterStreamException(
                    "Remove Requested on a WebGenInputStream");

            // Returns 0 without reading, so the source does not advance until resetFilter puts the
            // object back to NORMAL.
            case object_state_WAITING_POP :default :
                break;
        }
        return rc;
    }

    /*
     *  Read a byte, or Signing character.
     *  Reads bytes from our pushback that have already been parsed, and
     *  returns 0, if our pushback is not yet ready to be read.
     */

    private int readPushback(byte b[], int off, int len)
        throws IOException {
        byte rc = 0;
        // Only replays after a partial tag match failed. A buffered end of stream narrows back to
        // -1 and is passed on. An empty pushback gives 0 and ends the replay.
        if (replaying) {
            char c = pushback.pop();
            byte dc = (byte) c;
            // A byte of 255 narrows to -1 as well; only the buffered (char) -1 is the end.
            if (c != (char) -1 && dc != 0) {
                rc = 1;
                b[off] = dc;
            } else {
                rc = dc;
                if (dc == 0) {
                    clearPushback();
                }
            }
        }
        return rc;
    }

    /*
     *  Read a byte from our stream, or signing character.
     */

    private int readStream(byte b[], int off, int len)
        throws IOException {
        int rc = 0;
        int dc = readChar();
        if (dc == (char) -1) {
            dc = -1;
        }
        if (dc != -1 && dc != 0) {
            b[off] = (byte) dc;
            rc = 1;
        } else {
            rc = dc;
        }
        return rc;
    }

    /*
     * set a new state for this object.
     */
    private void setState(int newState) {
        String s = "";
        switch (newState) {
            case object_state_NORMAL :
                s = "object_state_NORMAL";
                break;
            case object_state_WAITING_PUSH :
                s = "object_state_WAITING_PUSH";
                break;
            case object_state_WAITING_POP :
                s = "object_state_WAITING_POP";
                break;
            default :
                break;
        }
        state = newState;
    }

    // state data.
    private boolean replaying = false;
    private Pushback pushback = new Pushback();
    private int parseState = parse_state_IN_PLAINTEXT;
    private int lineCount = 0;

    // the name of the filter we are starting. It selects the class of the
    // filter; the parameters are passed to the constructor of the filter.
    private StringBuffer filterName = new StringBuffer();
    /**
     * Collected between '=' and '>' and trimmed before use. Inner spaces and '=' signs are kept.
     */
    private StringBuffer filterParams = new StringBuffer();
    // the tag name that marks a filter tag.
    private static final String zgwTagString = "zgw";

    // how many characters of the tag name have been matched;
    // zero when we are not scanning the tag.
    private int tagMatchIndex = 0;

    // flag that indicates that an ending tag is being scanned.
    private boolean inMeta = false;

    /**
     * Parameter types for the filter constructor lookup, filled on first use. They are static, so
     * every instance shares them.
     */
    public static Class inputStreamClass;
    public static Class stringClass;
    public static Class propertiesClass; 


    public int lineLength = 60;
    /*
     * This method is called every time an opening or closing tag ends.
     * An opening zgw tag starts a filter, a closing one finishes it.
     */
    private void completeTag() {
        // only a complete zgw tag starts or finishes a filter.
        if (tagMatchIndex == zgwTagString.length()) {
            // inMeta is set by a '/' right after '<'. So "</zgw>" finishes a filter and "<zgw
            // Name=params>" starts one. A failure to finish is printed, and the tag is still
            // consumed.
            if (inMeta) {
                try {
                    this.finishFilter();
                } catch (FilterStreamException e) {e.printStackTrace();}
            } else {
                applyFilter(
                    (filterName.toString()).trim(),
                    (filterParams.toString()).trim());
            }
        } //end if ( tagMatchIndex == tagString.length() )
    }

    /*
     * reset the state used for parsing zgw tags.
     */
    private void resetParse() {
        // Runs after every finished or failed tag, so the next '<' starts a new match.
        tagMatchIndex = 0;
        setInMeta(false);
        filterName = new StringBuffer();
        filterParams = new StringBuffer();
        setParseState(parse_state_IN_PLAINTEXT);
    }
    /*
     * chagne the state of the 'inMeta' boolean. This method
     * is the only place that should update the inMeta 
     * boolean.
     */
    private void setInMeta(boolean b) {
        inMeta = b;
        // Clearing the count here lets the name be matched from its first letter after the '/'.
        tagMatchIndex = 0;
    }
    /*
     * attempt to match the next char of the zgw tag; if it matched,
     * we return true, otherwise we return false.
     */
    private boolean matchTagChar(char a) {
        boolean rv = false;
        int i = 0;
        if (tagMatchIndex < zgwTagString.length()) {
            if (a == zgwTagString.charAt(tagMatchIndex)) {
                tagMatchIndex++;
                rv = true;
            } else {
                // A mismatch restarts the count from 0, and the callers then replay what was
                // buffered.
                tagMatchIndex = 0;
                rv = false;
            }
        } else {
            // Any letter after the full name pushes the count past the length. So "<zgwx" fails
            // here and also fails completeTag's length check.
            tagMatchIndex++;
            rv = false;
        }
        return rv;
    }

    /* state constant : parse_state_IN_PLAINTEXT                - this parser is currently scanning plain text, no
* tags found yet.
*/
  private final static int parse_state_IN_PLAINTEXT = 0;

  /* state constant : parse_state_BEFORE_META                     - 
* This parser has just seen a '<', which may indicate
* the start of a tag.
*/
  private final static int parse_state_BEFORE_META = 1;

  /* state constant : parse_state_IN_META                         - 
* This parser has is scanning the <zgw part of the tag.
*/
  private final static int parse_state_IN_META = 2;

  /* state constant : parse_state_BEFORE_FILTER_NAME              - 
* This parser has is scanning whitespace in between the '<zgw '
* and the first characters of the filter name.
 */
  private final static int parse_state_BEFORE_FILTER_NAME = 3;

  /* state constant : parse_state_IN_FILTER_NAME                  - 
* This parser has scanning the filter name.
 */
  private final static int parse_state_IN_FILTER_NAME = 4;

  /* state constant : parse_state_BEFORE_FILTER_SEPARATORs        - 
* This parser is in whitespace following a filter name, 
* we could encount an '=' sign, if there are parameters,
* or a '>' if there are not.
 */
  private final static int parse_state_BEFORE_FILTER_SEPARATORs = 5;

  /* state constant : parse_state_IN_FILTER_SEPARATOR             - 
* This parser is between two valid states, because we cannot
* distinguish definitively between the tag-end and a parameter.
*/
  private final static int parse_state_IN_FILTER_SEPARATOR = 6;

  /* state constant : parse_state_BEFORE_PARAMS                   - 
* This parser is in the whitespace preceding the filter, and
* is waiting for either the first non-white character in a 
* parameter, or the end-of-tag character.
*/
  private final static int parse_state_BEFORE_PARAMS = 7;

  /* state constant : parse_state_IN_PARAMS                       - 
* This parser is in the proceess of scanning the parameters for
* a filter.
 */
  private final static int parse_state_IN_PARAMS = 8;

    /*
     * The reading of a single char, the single method in WebGenInputStream that
     * does the real work. This method not only returns a char, but also does all the
     * parsing, using the parse state constants above.
     */
    public int readChar()
        throws IOException {
        // this method works in two stages.
        // First it examines charater in context to see if it is part
        // of a zgw tag.
        // It performs this job using two stages itself. First it's state
        // machine exmaines whether or not it is currently scanning a
        // zgw tag, if it is it keeps scanning, if it isn't it looks to 
        // see where the next one starts. If it is in the middle, then here
        // it matches the character against the zgw tag identifier at the
        // current location. If not it returns the parsed state machine to 
        // the start of a zgw tag. If a full zgw tag is detected
        // here, the state of object is set, and that is all that is done.
        // 
        // Once a tag is detected an appropriate filter is instantiated if
        // possible.
        // 
        // Second, if the current state of the object is IN_PLAINTEXT
        // then the retrieved character is allowable to continue through,
        // so it is returned.

        char b = 0;
        char a = 0;
        int r = source.read();
        a = (char) r;
        if (r == -1 && parseState != parse_state_IN_PLAINTEXT) {
            // the stream ended inside a tag: hand back what was buffered, then the end.
            pushback.push(a);
            replaying = true;
            resetParse();
            return b;
        }

        if (a == 13 || a == 14) {
            lineCount++; // this is our way of counting lines.
        }
        switch (parseState) {
            case parse_state_IN_PLAINTEXT :
                // A '<' is withheld, and readChar returns 0 until the tag is decided.
                if (a == '<') {
                    setParseState(parse_state_BEFORE_META);
                    pushback.push(a);
                } else {
                    b = a;
                }
                break;
            case parse_state_BEFORE_META :
                // Whitespace after '<' is buffered and skipped, so "< zgw" still matches.
                pushback.push(a);
                if (a == '/') {
                    setInMeta(true);
                    setParseState(parse_state_IN_META);
                                    } else if (!Character.isWhitespace(a)) {
                    if (!matchTagChar(a)) {
                        // Not a zgw tag, so replay starts. For example "<p" comes out as '<', then
                        // 'p'.
                        replaying = true;
                        resetParse();
                    } else {
                        setParseState(parse_state_IN_META);
                    }
                }
                break;
            case parse_state_IN_META :
                pushback.push(a);
                // A '>' right after the name, as in "<zgw>", completes the tag with an empty
                // filter name.
                if (a == '>') {
                    // we have finished
                    completeTag();
                    clearPushback();
                    resetParse();
                } else if (!Character.isWhitespace(a)) {
                    if (!matchTagChar(a)) {
                        resetParse();
                        replaying = true;
                    }
                } else {
                    // Whitespace ends the name, but it only counts if all three letters matched.
                    if (tagMatchIndex == zgwTagString.length()) {
                        // we have finished parsing
                        // the zgw tag in the open tag.
                        setParseState(parse_state_BEFORE_FILTER_NAME);
                    } else {
                        // we haven't finished parsing this
                        // zgw tag.
                        resetParse();
                        replaying = true;
                    }
                }
                break;
            case parse_state_BEFORE_FILTER_NAME :
                pushback.push(a);

                if (a == '>') {
                    completeTag();
                    clearPushback();
                    resetParse();
                } else
                    if (!Character.isWhitespace(a)) {
                        setParseState(parse_state_IN_FILTER_NAME);
                        filterName.append(a);
                    }
                break;

            case parse_state_IN_FILTER_NAME :
                pushback.push(a);

                if (a == '>') {
                    completeTag();
                    clearPushback();
                    resetParse();
                } else
                    if (a =='=') {
                        // An '=' directly after the name starts the parameters, as in "<zgw Foo=a
                        // b>".
                        setParseState(parse_state_BEFORE_PARAMS);
                    } else
                        if (!Character.isWhitespace(a)) {
                            filterName.append(a);
                        } else {
                            setParseState(parse_state_BEFORE_FILTER_SEPARATORs);
                        }
                break;
            case parse_state_BEFORE_FILTER_SEPARATORs :
                pushback.push(a);

                if (a == '>') {
                    // we have finished
                    completeTag();
                    clearPushback();
                    resetParse();
                } else if (a =='=') {
                    setParseState(parse_state_BEFORE_PARAMS);
                }
                break;
            case parse_state_BEFORE_PARAMS :
                pushback.push(a);

                if (a == '>') {
                    // we have finished
                    completeTag();
                    clearPushback();
                    resetParse();
                } else if (!Character.isWhitespace(a)) {
                    setParseState(parse_state_IN_PARAMS);
                    filterParams.append(a);
                }

            break;
            case parse_state_IN_PARAMS :
                pushback.push(a);
                // Parameters end at the first '>', so they cannot contain one.
                if (a == '>') {
                    // we have finished
                    completeTag();
                    clearPushback();
                    resetParse();
                } else {
                    filterParams.append(a);
                }
                break;
            default :
                break;
        }; // end switch.
        // This is 0 for every char held back by the tag scanner; only plain-text chars come out.
        return b;
    }

    private void setParseState(int newState) {
        String s = "";
        switch (newState) {

            case parse_state_IN_PLAINTEXT :
                s = "parse_state_IN_PLAINTEXT";
                break;

            case parse_state_BEFORE_META :
                s = "parse_state_BEFORE_META";
                break;

            case parse_state_IN_META :
                s = "parse_state_inMETA";
                break;

            case parse_state_BEFORE_FILTER_NAME :
                s = "parse_state_BEFORE_FILTER_NAME";
                break;

            case parse_state_IN_FILTER_NAME :
                s = "parse_state_IN_FILTER_NAME";
                break;

            case parse_state_BEFORE_FILTER_SEPARATORs :
                s = "parse_state_BEFORE_FILTER_SEPARATORs";
                break;

            case parse_state_IN_FILTER_SEPARATOR :
                s = "parse_state_IN_FILTER_SEPARATOR";
                break;

            case parse_state_BEFORE_PARAMS :
                s = "parse_state_BEFORE_PARAMS";
                break;

            case parse_state_IN_PARAMS :
                s = "parse_state_IN_PARAMS";
                break;
            default :
                break;
        };
        parseState = newState;
    }

    /*
     * Creates the filter class <path>.<name>FilterInputStream by reflection.
     * Its constructor takes (InputStream, String, Properties), as the error
     * messages below state. Returns null if the filter cannot be created.
     */
    private BaseFilterInputStream createFilter(
        String path,
        String name,
        InputStream s,
        String params)
        throws ClassNotFoundException {
        BaseFilterInputStream aFilter = null;
        // For example, path "a.b" and name "Foo" give "a.b.FooFilterInputStream".
        String fileName = (path + '.' + name + "FilterInputStream");
        Class theClass =  null;
        try {
          // Any load failure, linkage errors included, is rethrown as ClassNotFoundException
          // carrying only the message.
          theClass = Class.forName(fileName);
        } catch (Throwable e2) {
          throw new ClassNotFoundException(e2.getMessage());
        }
        Constructor ctor=null;
        try {
            ctor =
                theClass.getConstructor(
                    new Class[] {
                        (inputStreamClass !=null) ? inputStreamClass : 
                          (inputStreamClass=classOf("java.io.InputStream")),
                        (stringClass !=null) ? stringClass : 
                          (stringClass=classOf("java.lang.String")),
                        (propertiesClass !=null) ? propertiesClass : 
                          (propertiesClass=classOf("java.util.Properties"))});
        } catch (NoSuchMethodException e) {
            System.err.println(
                fileName
                    + " does not have a constructor with parameters (java.io.InputStream, Java.lang.String, java.util.Properties)");
            e.printStackTrace();
            return (BaseFilterInputStream) null;
        }
        try {
            // A class that is not a BaseFilterInputStream throws ClassCastException, which reaches
            // applyFilter's catch of Exception.
            aFilter =
                (BaseFilterInputStream) ctor.newInstance(
                    new Object[] { s, params, properties });
        } catch (IllegalAccessException e1) {
            System.err.println(
                fileName
                    + " does not have a PUBLIC constructor with parameters (java.io.InputStream, Java.lang.String, java.util.Properties)");
            e1.printStackTrace();
            return (BaseFilterInputStream) null;
        } catch (InstantiationException e2) {
            System.err.println(
                fileName
                    + " is an interface or abstract class and cannot be instantiated");
            e2.printStackTrace();
            return (BaseFilterInputStream) null;
        } catch (InvocationTargetException e3) {
            System.err.println(
                fileName
                    + "(java.io.InputStream, Java.lang.String, java.util.Properties) threw an exception");
            e3.printStackTrace();
            return (BaseFilterInputStream) null;
        }
        return aFilter;
    }
    public void resetFilter()
        throws FilterStreamException {
        // Called from the chain after this stream's filter is taken off, as
        // PlaceboFilterInputStream.attachFilter does.
        setState(object_state_NORMAL);
    }
    private void applyFilter(String name, String params) {
        BaseFilterInputStream f = null;
        lineLength++;
        String filterPath =
            ("com.zerog.ia.designer.build.webgen.dynamic");
        // With no parent, this object stays on top. A clone reads the raw source, the filter reads
        // the clone, and this object reads the filter, so later tags in the filter's output are
        // still scanned here.
        if (parent == null) {
            WebGenInputStream clone = (WebGenInputStream)clone();
            try {
                f = createFilter(filterPath, name, clone, params);
            } catch (ClassNotFoundException e1) {
                System.err.println(
                    "Could not find instance of "
                        + filterPath
                        + '.'
                        + name
                        + "FilterInputStream");
                f = null;
            } catch (Exception e2) {
                e2.printStackTrace();
                f = null;
            }
            // A failed lookup never leaves the chain without a filter; the pass-through Placebo
            // takes its place.
            if (f == null) {
              System.err.println(
              "Requested filter could not be instantiated. Using PlaceboFilterInputStream instead");
              f = new PlaceboFilterInputStream(clone);
            }
            // Clears this object's pushback and parse state before the clone and this object are
            // rewired.
            resetAll();
            clone.setParent(f);
            f.setParent(this);     
            source = f;   
            clone.setState(object_state_NORMAL);
            clone.setParseState(parse_state_IN_PLAINTEXT);  
          } else {
            // With a parent, the filter is spliced in above this object: it reads this stream and
            // becomes the old parent's child.
            try {
                f = createFilter(filterPath, name, this, params);
            } catch (ClassNotFoundException e1) {
                System.err.println(
                    "Could not find instance of "
                        + filterPath
                        + '.'
                        + name
                        + "FilterInputStream");
                e1.printStackTrace();
                f = null;
            } catch (Exception e2) {
                e2.printStackTrace();
                f = null;
            }
            if (f == null) {
              System.err.println(
              "Requested filter could not be instantiated. Using PlaceboFilterInputStream instead");
              f = new PlaceboFilterInputStream(this);
            }
            f.setParent(parent);
            // Only a linked parent is pointed at the filter, and the cast requires it to be a
            // ChainedInputStream.
            if (linked) {
              ((ChainedInputStream) parent).setSource(f);
            }
            setParent(f);
          }
        // Both branches end in NORMAL, which also ends a WAITING_PUSH.
        setState(object_state_NORMAL);
    }
    private void finishFilter()
        throws FilterStreamException {
        // Only a linked stream asks its parent to remove it; otherwise the closing tag is just
        // consumed.
        if (linked) {
            setState(object_state_WAITING_POP);
            ((ChainedInputStream) parent).attachFilter(this);
        }
    }
    private void clearPushback() {
        // we aren't replaying any more.
        pushback.clear();
        replaying = false;
    }

    private void resetAll() {
        clearPushback();
        setState(object_state_NORMAL);
        setParseState(parse_state_IN_PLAINTEXT);
        // Returns this object to its freshly constructed state, including lineLength 60.
        lineLength = 60;
    }
    
    private static Class classOf(String s) {
            try {
              return Class.forName(s);
            }
            catch( ClassNotFoundException e) {
              // These are core library classes, so failing to find one becomes an Error instead of
              // a checked exception.
              throw new NoClassDefFoundError(e.getMessage());
            }
          }

}
