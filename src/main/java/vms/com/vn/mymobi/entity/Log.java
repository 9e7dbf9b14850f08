/*
 * Mutable record of a message together with the class and method it came from, a stack trace
 * string, a type, an exception type name, an id and a time.
 */
package vms.com.vn.mymobi.entity;

public class Log {
    private String className;
    private String message;
    private String methodRunning;
    /**
     * The stack trace is held as a single string, not as a Throwable, so an entry keeps no
     * reference to any exception object.
     */
    private String stackTrace;
    private String type;
    private String typeOfException;
    /**
     * id and time have setters but no getters here, so they can be written through this class but
     * not read back.
     */
    private int id;
    private String time;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMethodRunning() {
        return methodRunning;
    }

    public void setMethodRunning(String methodRunning) {
        this.methodRunning = methodRunning;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeOfException() {
        return typeOfException;
    }

    public void setTypeOfException(String typeOfException) {
        this.typeOfException = typeOfException;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
