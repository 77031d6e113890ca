/*
 * Runs each action through RunAction.main, as the workbench would, and checks the files it leaves
 * in the working directory. The run helper first copies the shapes.owl test resource into place,
 * so each action reads the same ontology, and workbook writes a one-sheet xlsx from pipe-separated
 * rows. The Java test answers the action's dialog by queuing a walk over the open SWT shells.
 */
package com.ge.research.sadl.geonly;

import static org.junit.Assert.*;

import java.io.FileOutputStream;
import java.nio.file.*;
import java.util.stream.*;

import javax.tools.ToolProvider;

import org.apache.poi.ss.usermodel.*;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.Test;

// Runs the actions as the start does, in target/test-project.
public class ActionsTest {

	@Test
	public void importOwl() throws Exception {
		run("ImportOwl", "shapes.owl");
		// The expected text follows OwlToSadl's groups: the uri, then classes, properties and
		// individuals, each group sorted.
		assertEquals("uri \"http://example.org/shapes\".\nCircle is a type of Shape.\nShape is a class.\n"
				+ "radius describes Circle has values of type float.\nc1 is a Circle, has radius 2.5.\n", Files.readString(Path.of("shapes.owl.sadl")));
	}

	@Test
	public void owlToJava() throws Exception {
		// answers the dialog: gen/java, OK
		Display.getDefault().asyncExec(() -> Stream.of(Display.getDefault().getShells()).forEach(ActionsTest::answer));
		run("OwlToJavaAction", "shapes.owl");
		assertTrue(Files.readString(Path.of("gen/java/shapes/Circle.java")).contains("class Circle extends Shape {\n\tprivate float radius;"));
		// Compiling both files together shows that "extends Shape" resolves; 0 is the compiler's
		// success code.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "gen/java/shapes/Shape.java", "gen/java/shapes/Circle.java"));
	}

	/**
	 * Fills every Text with gen/java and fires Selection on an OK button, recursing into
	 * composites.
	 */
	private static void answer(Control control) {
		if (control instanceof Text text) {
			text.setText("gen/java");
		}
		else if (control instanceof Button button && button.getText().equals("OK")) {
			button.notifyListeners(SWT.Selection, new Event());
		}
		else if (control instanceof Composite composite) {
			Stream.of(composite.getChildren()).forEach(ActionsTest::answer);
		}
	}

	@Test
	public void lookupTableRules() throws Exception {
		run("GenerateLookupTableRules", workbook("table", "GenerateRules|http://x/rules|http://x/engine", "temperature|pressure|status",
				"high|low|Warning", "low||Normal"));
		// The second data row has an empty pressure cell, so its rule has a single condition.
		assertTrue(Files.readString(Path.of("table.sadl")).endsWith("\nuri \"http://x/rules\".\nimport \"http://x/engine\".\n\n"
				+ "Rule table_1: if x has temperature high and x has pressure low then x has status Warning.\n"
				+ "Rule table_2: if x has temperature low then x has status Normal.\n"));
		// 2001 rules go into three parts
		run("GenerateLookupTableRules", workbook("big", Stream.concat(Stream.of("GenerateRules|u|i", "a|b"),
				IntStream.range(0, 2001).mapToObj(i -> i + "|x")).toArray(String[]::new)));
		// big.sadl names three part imports, which the split turns into four pieces: 2001 rules at
		// 1000 per part.
		assertEquals(4, Files.readString(Path.of("big.sadl")).split("import \"big_Part").length);
		// The last part holds only rule 2001, which comes from the data row numbered 2000.
		assertTrue(Files.readString(Path.of("big_Part3.sadl")).endsWith("\"u_Part3\".\nimport \"i\".\n\nRule big_2001: if x has a 2000 then x has b x.\n"));
		// a part that can't be written: the rules go into big.sadl
		Path part = Path.of("big_Part3.sadl");
		Files.delete(part);
		// A directory at the part's path makes writing that part fail.
		Files.createDirectory(part);
		run("GenerateLookupTableRules", "big.xlsx");
		Files.delete(part);
		assertTrue(Files.readString(Path.of("big.sadl")).contains("Rule big_2001:"));
		// no table, no file
		run("GenerateLookupTableRules", workbook("none", "a|b"));
		assertFalse(Files.exists(Path.of("none.sadl")));
	}

	private static void run(String action, String file) throws Exception {
		Files.copy(ActionsTest.class.getResourceAsStream("/shapes.owl"), Path.of("shapes.owl"), StandardCopyOption.REPLACE_EXISTING);
		RunAction.main(new String[] { action, file });
	}

	private static String workbook(String name, String... rows) throws Exception {
		try (Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(name + ".xlsx")) {
			Sheet sheet = workbook.createSheet();
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				// A limit of -1 keeps trailing empty cells, so a row ending in | still gets its
				// empty last cell.
				String[] cells = rows[r].split("\\|", -1);
				for (int c = 0; c < cells.length; c++) {
					row.createCell(c).setCellValue(cells[c]);
				}
			}
			workbook.write(out);
		}
		return name + ".xlsx";
	}

}
