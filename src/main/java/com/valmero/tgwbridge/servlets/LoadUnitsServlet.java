/*
 * Renders a server-side HTML page for viewing, adding and removing loading units on the shared
 * Staubahn instance, outside the BridgeBaseServlet JSON handlers. A POST carries an action from
 * one of the page's forms, changes the Staubahn, stores a message in the HTTP session and
 * redirects to a GET. The GET reads and clears that message, then prints the form, the unit table
 * and a short script. The session attributes message, messageType, lastAddedLoadUnit and
 * duplicateLoadUnit carry the outcome of a POST to the following GET.
 */
package com.valmero.tgwbridge.servlets;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.exceptions.integrity.CouldNotReadLoadingUnitEx;
import com.valmero.tgwbridge.exceptions.integrity.LoadingUninitNotInPoolEx;
import com.valmero.tgwbridge.server.cache.LoadingUnit;
import com.valmero.tgwbridge.server.cache.Staubahn;

import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.List;

@WebServlet("/LoadUnitsServlet")
public class LoadUnitsServlet extends HttpServlet {
    private static final long serialVersionUID = -4150844860722372708L;

    /**
     * One Staubahn reference is held for the servlet class, so every request and session reads and
     * changes the same list.
     */
    private static final Staubahn staubahn = Staubahn.getInstance();

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processPostRequest(request, response);
    }

    private void processPostRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // All three values come from form fields; workingCenter may be null or empty and is passed
        // on unchanged.
        String loadUnit = request.getParameter("loadUnit");
        String workingCenter = request.getParameter("workingCenter"); 
        String action = request.getParameter("action");

        // An action other than add or remove, including none, changes nothing and only redirects.
        if ("add".equals(action)) {
            handleAddAction(request, response, loadUnit, workingCenter);
        } else if ("remove".equals(action)) {
            handleRemoveAction(request, response, loadUnit);
        }
        // The redirect runs after every action so the browser ends on a GET, and reloading that
        // page does not resend the form.
        response.sendRedirect("LoadUnitsServlet");
    }

    private void handleAddAction(HttpServletRequest request, HttpServletResponse response, String loadUnit, String workingCenter)
            throws IOException {
        // A null or empty unit sets an error message and returns before any database connection is
        // opened.
        if (loadUnit == null || loadUnit.isEmpty()) {
            request.getSession().setAttribute("message", "Load Unit cannot be empty.");
            request.getSession().setAttribute("messageType", "error");
            return;
        }

        // try-with-resources closes the BridgeConnection when the add finishes or throws.
        try (BridgeConnection con = new BridgeConnection()) {
            int putStatus = staubahn.putLutoStaubahn(con, loadUnit, true, workingCenter);

            // Only LUC_OK counts as added; any other status marks the unit as duplicateLoadUnit
            // and uses getCheckMessage(putStatus) for the text.
            if (putStatus == LoadingUnit.LUC_OK) {
                request.getSession().setAttribute("lastAddedLoadUnit", loadUnit);
                // duplicateLoadUnit is cleared so an earlier failed add no longer highlights a
                // row.
                request.getSession().removeAttribute("duplicateLoadUnit");
                request.getSession().setAttribute("message", "Loading Unit '" + loadUnit + "' has been added successfully with Working Center '" + workingCenter + "'.");
                request.getSession().setAttribute("messageType", "success");
            } else {
                request.getSession().setAttribute("duplicateLoadUnit", loadUnit);
                request.getSession().setAttribute("message", "Loading Unit '" + loadUnit + "' " + LoadingUnit.getCheckMessage(putStatus));
                request.getSession().setAttribute("messageType", "error");
            }
        } catch (LoadingUninitNotInPoolEx | SQLException | CouldNotReadLoadingUnitEx e) {
            request.getSession().setAttribute("message", "Error adding Loading Unit: " + e.getMessage());
            request.getSession().setAttribute("messageType", "error");
        }
    }

    private void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	 response.setContentType("text/html");

         HttpSession session = request.getSession();
         String message = (String) session.getAttribute("message");
         String messageType = (String) session.getAttribute("messageType");

         // message and messageType are removed once read, so each message shows on one page load
         // only; a refresh afterwards shows none.
         session.removeAttribute("message");
         session.removeAttribute("messageType");

         try (PrintWriter out = response.getWriter()) {
             out.println("<html><head><title>Staubahn/Loading Units Management</title><link rel=\"stylesheet\" type=\"text/css\" href=\"styles.css\"></head><body>");

             out.println("<div class='header'><div class='title'>Staubahn/Loading Units Management</div>");

             out.println("<div class='nav-menu'>");
             out.println("<a href='lupool'>LuPool</a> | ");
             out.println("<a href='Staubahn'>Staubahn</a> | ");
             out.println("<a href='Sorter'>Sorter</a>");
             out.println("</div></div>");

             out.println("<div class='container'><div class='left-panel'>");

             out.println("<form method='post' action='LoadUnitsServlet'>");
             out.println("<label for='loadUnit'>Enter a Load Unit:</label>");
             out.println("<input type='text' id='loadUnit' name='loadUnit'/>");

             out.println("<label for='workingCenter'>Enter a Working Center (optional):</label>");
             out.println("<input type='text' id='workingCenter' name='workingCenter'/>");

             out.println("<button type='submit' name='action' value='add'>Add Loading Unit</button>");
             out.println("</form></div><div class='right-panel'>");

             out.println("<div class='refresh-button'>");
             out.println("<form method='get' action='LoadUnitsServlet'>");
             out.println("<button type='submit' name='action' value='refresh'>Refresh List</button>");
             out.println("</form>");
             out.println("</div>");

             // The message paragraph appears only when both attributes were set, and both values
             // are escaped before output.
             if (message != null && messageType != null) {
                 out.println("<p class='message " + escapeHtml(messageType) + "'>" + escapeHtml(message) + "</p>");
             }

             // lastAddedLoadUnit and duplicateLoadUnit are not removed on GET, so their rows are
             // highlighted on each load until a later add changes them.
             displayLoadUnits(out, (String) session.getAttribute("lastAddedLoadUnit"), (String) session.getAttribute("duplicateLoadUnit"));
             out.println("</div></div><script>");

             removeHighlighting(out);

             out.println("</script></body></html>");
         }
      }

    private void displayLoadUnits(PrintWriter out, String highlightNewLoadUnit, String highlightDuplicateLoadUnit) {
        List<LoadingUnit> loadUnits = staubahn.getStaubahnList();
        out.println("<div class='table-container'><h2>List of Load Units</h2><table>");
        out.println("<tr><th>Load Unit</th><th>Items loaded</th><th>Working Center</th><th>Actions</th></tr>");

        for (LoadingUnit unit : loadUnits) {
            String rowClass = "";
            // The duplicate check comes first, so a unit that is both the last added and the last
            // duplicate gets the duplicate highlight.
            if (unit.getLuid().equals(highlightDuplicateLoadUnit)) {
                rowClass = " class='highlight-duplicate'";
            } else if (unit.getLuid().equals(highlightNewLoadUnit)) {
                rowClass = " class='highlight-new'";
            }

            out.println("<tr" + rowClass + ">" +
                        "<td>" + escapeHtml(unit.getLuid()) + "</td>" +
                        "<td>" + arrayListToString(unit.getBuidList(), "<p>") + "</td>" +
                        "<td>" + escapeHtml(unit.getWorkingCenter()) + "</td>");

            // Each row posts its own escaped luid back as loadUnit with action remove.
            out.println("<td><form method='post' action='LoadUnitsServlet' style='display:inline;'>" +
                        "<input type='hidden' name='loadUnit' value='" + escapeHtml(unit.getLuid()) + "'/>" +
                        "<button type='submit' name='action' value='remove'>Remove</button>" +
                        "</form></td></tr>");
        }

        out.println("</table></div>");
    }

    private void handleRemoveAction(HttpServletRequest request, HttpServletResponse response, String loadUnit) {
        // The success message is set without reading any result from removeLoadUnitFromStaubahn.
        staubahn.removeLoadUnitFromStaubahn(loadUnit);
        request.getSession().setAttribute("message", "Loading Unit '" + loadUnit + "' has been removed successfully.");
        request.getSession().setAttribute("messageType", "success");
    }

    private String arrayListToString(List<String> list, String separator) {
        // Null and empty lists both render as the fixed text No items loaded.
        if (list == null || list.isEmpty()) {
            return "<p>No items loaded</p>";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String item : list) {
            // The separator goes only between items; e.g. A and B give A<p>B, with each item
            // escaped.
            if (!first) {
                sb.append(separator);
            }
            sb.append(escapeHtml(item));
            first = false;
        }
        return sb.toString();
    }

    private void removeHighlighting(PrintWriter out) {
        // Both timers fire 1000 ms after the script runs and strip the highlight classes in the
        // browser, leaving the session values as they are.
        out.println("setTimeout(() => {" +
                    "document.querySelectorAll('tr.highlight-new').forEach(row => row.classList.remove('highlight-new'));" +
                    "}, 1000);");

        out.println("setTimeout(() => {" +
                    "document.querySelectorAll('tr.highlight-duplicate').forEach(row => row.classList.remove('highlight-duplicate'));" +
                    "}, 1000);");
    }

    // escapes user supplied text before it is written into the HTML page
    private String escapeHtml(String text) {
        // String.valueOf turns null into the text null. The ampersand is replaced first so the
        // entities added by the later replacements are not escaped again; e.g. <a&b> becomes
        // &lt;a&amp;b&gt;.
        String value = String.valueOf(text);
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
